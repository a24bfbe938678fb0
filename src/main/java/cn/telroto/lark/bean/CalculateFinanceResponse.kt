/*
 * Holds a response body as a string-keyed map of untyped values, and implements Serializable.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class CalculateFinanceResponse(
    val content: HashMap<String, Any>
) : Serializable
