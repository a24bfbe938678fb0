/*
 * Wraps exactly one ClueClientBean under a non-null, read-only content property.
 */
package cn.telroto.lark.bean

data class ClueDetailResponse(
    val content: ClueClientBean
)
