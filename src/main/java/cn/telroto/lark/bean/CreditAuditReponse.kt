/*
 * Wraps exactly one CreditAuditContent under a non-null, read-only content property.
 */
package cn.telroto.lark.bean

data class CreditAuditReponse(
    val content: CreditAuditContent
)
