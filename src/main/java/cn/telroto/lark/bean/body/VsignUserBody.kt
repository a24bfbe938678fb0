package cn.telroto.lark.bean.body

/**
 * vsign 用户请求参数
 */
data class VsignUserBody(
    var type: String = "",
    var clientType: String = ""
)
