/*
 * Wraps a list of Area records under a single mutable content field.
 */
package cn.telroto.lark.bean

data class AreaBean(
    var content: List<Area>
)
