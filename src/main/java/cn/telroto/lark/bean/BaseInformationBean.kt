/*
 * Wraps one BaseInformation value under a single mutable content field.
 */
package cn.telroto.lark.bean

data class BaseInformationBean(
    var content: BaseInformation
)
