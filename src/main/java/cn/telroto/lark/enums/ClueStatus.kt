/*
 * Lists clue states, and GH_CLIENT has id 0 while its ordinal is 2.
 */
package cn.telroto.lark.enums

/**
 * Both properties are var, so reassigning one changes that constant for every user.
 */
enum class ClueStatus(var id: Int, var nickName: String) {
    INTENTION_CLIENT(1,"意向客户"),
    INVALID_CLIENT(2,"无效客户"),
    GH_CLIENT(0,"公海客户")
}
