/*
 * Pairs a record result with a request parameter that is kept as text.
 */
package cn.telroto.lark.bean

data class OrderDetailServiceContent(
    var recordResult: RecordResult,
    var requestParam: String
)
