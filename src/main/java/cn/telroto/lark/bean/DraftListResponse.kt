/*
 * One page of DraftContent items with paging counts and total.
 */
package cn.telroto.lark.bean

data class DraftListResponse(
    val content: List<DraftContent>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
