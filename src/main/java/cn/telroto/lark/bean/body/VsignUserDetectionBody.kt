package cn.telroto.lark.bean.body

/**
 * vsign 用户活体检测请求参数
 */
data class VsignUserDetectionBody (
    var idCard: String = "",
    var portrait: String = "",
    var orderNo: String = "",
)
