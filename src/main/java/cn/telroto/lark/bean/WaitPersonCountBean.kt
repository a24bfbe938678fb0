/*
 * Wraps one mutable Int in content, which defaults to zero.
 */
package cn.telroto.lark.bean

data class WaitPersonCountBean(
    var content: Int = 0
)
