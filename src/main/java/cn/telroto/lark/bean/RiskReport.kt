/*
 * Holds one risk report, with its customer, raw JSON text, status and type.
 */
package cn.telroto.lark.bean

data class RiskReport(
    var customerInfo: CustomerInfo,
    var riskReportJson: String,
    var source: String,
    var statusCode: String,
    var statusMsg: Any,
    var type: Int
)
