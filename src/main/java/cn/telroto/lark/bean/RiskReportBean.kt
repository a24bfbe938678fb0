/*
 * Wraps a list of RiskReport entries in a reassignable content field.
 */
package cn.telroto.lark.bean

data class RiskReportBean(
    var content: List<RiskReport>
)
