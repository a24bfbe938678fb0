/*
 * Wraps one mutable Boolean in content, which defaults to false.
 */
package cn.telroto.lark.bean

data class WaitDetectBean(
    var content: Boolean = false
)
