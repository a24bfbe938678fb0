/*
 * Every property has a default, so the class can be built with no arguments; statusCode starts at
 * 1.
 */
package cn.telroto.lark.bean

data class RecordDetailDataBean(
    var data: String = "",
    var statusCode: Int = 1,
    var statusMsg: String = ""
)
