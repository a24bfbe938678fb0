package cn.telroto.lark.bean

/**
 * 保存草稿响应
 */
data class SaveDraftResponse(
    val content: String
)
