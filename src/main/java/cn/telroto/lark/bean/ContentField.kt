/*
 * Holds a mutable list of Field, and each instance gets its own fresh empty ArrayList by default.
 */
package cn.telroto.lark.bean

data class ContentField(
        var content: ArrayList<Field> = ArrayList()
)
