/*
 * Carries one deleteReason string, which has no default and must be supplied.
 */
package cn.telroto.lark.bean.body

data class CancelJinjianBody(
    val deleteReason: String
)
