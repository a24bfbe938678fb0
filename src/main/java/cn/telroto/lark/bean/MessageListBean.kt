/*
 * Mutable page of GeTuiMessageBean items plus page number, size, page count and total.
 */
package cn.telroto.lark.bean

import cn.telroto.baselibrary.bean.GeTuiMessageBean

data class MessageListBean(
    var content: List<GeTuiMessageBean>,
    var pageNum: Int,
    var pageSize: Int,
    var pages: Int,
    var total: Int
)
