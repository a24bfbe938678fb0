/*
 * Holds a list of RecordContent items together with pageNum, pageSize and total, and all four are
 * required.
 */
package cn.telroto.lark.bean

data class RecordListBean(
    var content: List<RecordContent>,
    var pageNum: Int,
    var pageSize: Int,
    var total: Int
)
