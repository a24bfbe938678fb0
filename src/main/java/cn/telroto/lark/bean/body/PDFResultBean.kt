/*
 * Data holder for one mutable content string, empty by default.
 */
package cn.telroto.lark.bean.body

data class PDFResultBean(
 var content:String ="",
)
