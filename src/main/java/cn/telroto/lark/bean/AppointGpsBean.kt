/*
 * Immutable value holder for one GPS template record; its price and template id are kept as
 * strings, not numbers.
 */
package cn.telroto.lark.bean

data class AppointGpsBean(
    val createdby: Int,
    val createdon: String,
    val disabled: List<String>,
    val gpsContent: String,
    val gpsFactory: String,
    val gpsName: String,
    val gpsTemplateId: String,
    val ifInstall: Boolean,
    val planPrice: String,
    val status: Int,
    val tenantId: Int
)
