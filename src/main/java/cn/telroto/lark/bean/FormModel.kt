/*
 * Form layout with a replaceable list of fields; key, name, outcomes and version are read-only.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class FormModel(
    var fields: List<Field>,
    val key: String,
    val name: String,
    val outcomes: List<Any>,
    val version: Int
) : Serializable
