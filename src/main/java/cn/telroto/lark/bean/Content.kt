/*
 * Groups a FormModel with an id, key, name and integer version, and is marked Serializable so
 * instances can pass through Java serialization.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class Content(
        var formModel: FormModel,
        var id: String,
        var key: String,
        var name: String,
        var version: Int) : Serializable
