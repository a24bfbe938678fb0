package cn.telroto.lark.bean.body

/**
 * 请求文字识别接口的请求体
 */
data class OcrBody(
    /**
     * 身份证正反面
     */
    var idCardSide: String = "",
    /**
     * 图片的base64字符串
     */
    var imageBase64: String = "",
    /**
     * 接口编码
     */
    var interfaceCode: String = ""
)
