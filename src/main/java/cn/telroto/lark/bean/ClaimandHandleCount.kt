/*
 * Holds two counts as strings, both defaulting to empty so a no-argument construction works.
 */
package cn.telroto.lark.bean

data class ClaimandHandleCount(
        var handleNum: String = "",
        var claimNum: String = ""
)
