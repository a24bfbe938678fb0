/*
 * Holds one page of ClueClientBean items alongside the pageNum, pageSize, pages and total counts.
 */
package cn.telroto.lark.bean

data class QueryClueClientResponse(
    val content: List<ClueClientBean>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
