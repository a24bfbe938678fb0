/*
 * Mutable customer record of four non-null strings, including an order number, with no defaults,
 * so every field must be supplied.
 */
package cn.telroto.lark.bean

data class CustomerInfo(
        var cardNo:String,
        var customerMobile:String,
        var customerName:String,
        var orderNo:String
)
