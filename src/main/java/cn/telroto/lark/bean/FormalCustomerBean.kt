/*
 * Wraps a mutable list of FormalCustomerContent entries as content.
 */
package cn.telroto.lark.bean

data class FormalCustomerBean(
    var content: MutableList<FormalCustomerContent>
)
