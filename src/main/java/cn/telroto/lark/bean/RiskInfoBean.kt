/*
 * Wraps one non-null RiskInfo in a reassignable content field.
 */
package cn.telroto.lark.bean

data class RiskInfoBean(
    var content: RiskInfo
)
