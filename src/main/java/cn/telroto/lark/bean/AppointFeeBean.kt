/*
 * Immutable value holder for one fee template record, with code, name, start and end values, and
 * status flags.
 */
package cn.telroto.lark.bean

data class AppointFeeBean(
    val createdby: Int,
    val createdon: String,
    val feeCode: String,
    val feeEnd: Int,
    val feeName: String,
    val feeRemark: String,
    val feeStart: Int,
    val feeStatus: Boolean,
    val feeTemplateId: Int,
    val feeType: Int,
    val isFuse: Boolean,
    val status: Int,
    val tenantId: Int
)
