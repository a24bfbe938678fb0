/*
 * Read-only customer record in which createon is typed Any, so callers must check its runtime type
 * before using it.
 */
package cn.telroto.lark.bean

data class CustomerBean(
    val cardNo: String,
    val createon: Any,
    val customerId: String,
    val customerMobile: String,
    val customerName: String,
    val orderCount: Int
)
