package cn.telroto.lark.bean

import java.io.Serializable

/**
 * 远程搜索响应体
 */
data class SelectRemoteResponse(
    val content: List<SelectRemoteContent>
) : Serializable
