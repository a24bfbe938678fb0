/*
 * Carries an audit report text, an integer audit status, a c2bPrice double and an integer clue id,
 * all read-only.
 */
package cn.telroto.lark.bean

data class CreditAuditContent(
    val auditReport: String,
    val auditStatus: Int,
    val c2bPrice: Double,
    val clueId: Int
)
