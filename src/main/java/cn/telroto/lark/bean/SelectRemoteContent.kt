package cn.telroto.lark.bean

import java.io.Serializable

/**
 * 远程搜索内容
 *
 * @param label 前台显示文案
 * @param value 后台接收的参数
 */
data class SelectRemoteContent(
    val label: String,
    val value: String
) : Serializable
