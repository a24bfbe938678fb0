/*
 * Describes a read-only form by id, key, name and version, along with its FormModel.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class FormInfo(
    val formModel: FormModel,
    val id: String,
    val key: String,
    val name: String,
    val version: Int
) : Serializable
