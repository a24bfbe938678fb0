/*
 * Holds one page of FacesignBean items; page number, size, page count and total default to 0.
 */
package cn.telroto.lark.bean

data class FacesignListBean constructor(
    var content: MutableList<FacesignBean>,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var pages: Int = 0,
    var total: Int = 0
)
