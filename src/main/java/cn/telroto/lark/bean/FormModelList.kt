/*
 * Carries only a mutable ArrayList of Field entries and is Serializable.
 */
package cn.telroto.lark.bean

import java.io.Serializable
import java.util.ArrayList

data class FormModelList(
    var fields: ArrayList<Field>
    ) : Serializable
