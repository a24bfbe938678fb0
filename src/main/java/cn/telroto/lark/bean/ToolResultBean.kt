package cn.telroto.lark.bean

/**
 * Result of a tool query; content.data holds the report as a JSON string, parsed again by the
 * caller once content.statusCode is "1".
 */
data class ToolResultBean(
    var content: RecordResult
)
