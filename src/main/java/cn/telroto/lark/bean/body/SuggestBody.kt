package cn.telroto.lark.bean.body

/**
 * 提交意见
 */
data class SuggestBody(
    /**
     * 提交类型
     */
    var messageSource: String = "",

    /**
     * 问题描述
     */
    var messageContent: String = "",
    /**
     * 联系方式
     */
    var userContact: String = "",
)
