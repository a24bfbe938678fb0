/*
 * Groups a rule id, name, two Int type codes and its RepayRuleDetail list, all read-only.
 */
package cn.telroto.lark.bean

data class RepayRuleBean(
    val repayRuleDetail: List<RepayRuleDetail>,
    val repayRuleId: Int,
    val repayRuleName: String,
    val repayRuleType: Int,
    val valueDayType: Int
)
