/*
 * One page of CustomerBean results with paging numbers and overall total.
 */
package cn.telroto.lark.bean

data class FormalCustomerResponse(
    val content: List<CustomerBean>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
