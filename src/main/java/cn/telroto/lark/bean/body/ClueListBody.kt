/*
 * Holds pageNum, pageSize and searchName, with pageNum defaulting to 0 and pageSize to 1.
 */
package cn.telroto.lark.bean.body

data class ClueListBody(
    var pageNum: Int=0,
    var pageSize:Int=1,
    var searchName:String=""
)
