/*
 * Wraps the content of a single order in a serializable response object.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class OrderDetailResponse(val content: OrderContent) : Serializable
