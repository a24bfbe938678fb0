/*
 * Holds a result with string data, status code and message, plus an executeId typed Any so it
 * accepts any value.
 */
package cn.telroto.lark.bean

data class RecordResult(
    var data: String,
    var executeId: Any,
    var statusCode: String,
    var statusMsg: String
)
