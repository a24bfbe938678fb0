/*
 * Pairs a name with a selection flag, and the flag defaults to false.
 */
package cn.telroto.lark.bean

data class SelecteBean(
    var name: String = "",
    var isSelecte: Boolean = false
)
