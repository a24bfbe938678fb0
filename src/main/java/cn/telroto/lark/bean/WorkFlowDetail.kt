/*
 * Holds a Serializable, mutable list of Field items that starts empty.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class WorkFlowDetail(
    var content: MutableList<Field> = mutableListOf()
): Serializable
