/*
 * Mutable holder pairing an order status code with its count and label.
 */
package cn.telroto.lark.bean

data class FormalCustomerContent(
    var orderStatus:Int,
    var orderStatusCount:Int,
    var orderStatusStr:String
)
