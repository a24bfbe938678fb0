/*
 * Wraps the service content of an order detail in a single field.
 */
package cn.telroto.lark.bean

data class OrderDetailServiceBean(
    var content: OrderDetailServiceContent
)
