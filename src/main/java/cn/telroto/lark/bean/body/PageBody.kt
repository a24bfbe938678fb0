/*
 * Paging pair where the page number starts at 1 and the page size at 0.
 */
package cn.telroto.lark.bean.body

data class PageBody (
    var pageNum:Int = 1,
    var pageSize:Int = 0
    )
