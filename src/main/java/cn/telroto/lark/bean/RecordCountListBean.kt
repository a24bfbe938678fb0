/*
 * Wraps a list of per-service call counts under a content field.
 */
package cn.telroto.lark.bean

data class RecordCountListBean(
    var content: List<RecordCountBean>
)
