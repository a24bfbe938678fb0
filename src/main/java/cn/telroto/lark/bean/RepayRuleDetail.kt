/*
 * Carries one repayment rule entry as seven immutable integer fields.
 */
package cn.telroto.lark.bean

data class RepayRuleDetail(
    val repayDay: Int,
    val repayEndDay: Int,
    val repayInterval: Int,
    val repayMonthAdd: Int,
    val repayRuleDetailId: Int,
    val repayRuleId: Int,
    val repayStartDay: Int
)
