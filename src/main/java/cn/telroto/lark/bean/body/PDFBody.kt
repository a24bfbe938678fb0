/*
 * Data holder for one mutable file key string, empty by default.
 */
package cn.telroto.lark.bean.body

data class PDFBody(
    var fileKey:String="",
)
