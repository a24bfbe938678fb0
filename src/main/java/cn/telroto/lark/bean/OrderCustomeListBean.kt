/*
 * Holds one page of custom order details and the counters that describe its paging.
 */
package cn.telroto.lark.bean

data class OrderCustomeListBean(
    var content: List<OrderCustomeDetail>,
    var pageNum: Int,
    var pageSize: Int,
    var pages: Int,
    var total: Int
)
