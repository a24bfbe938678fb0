/*
 * Holds a repayment schedule with the financing amount, monthly repay date and payment method, and
 * is Serializable so it can be passed whole. Four string fields share one getter rule: a value
 * with no digit 1-9 after its first dot reads back as its integer part. The stored text itself is
 * never changed; only reads are trimmed.
 */
package cn.telroto.lark.bean

import java.io.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

data class Payplan(
    var repayPlanDOS: List<RepayPlanDOS>,
    var financingAmount: String,
    var monthRepayDate: String,
    var payableMethod: Int //付款方式 0 先付后放， 1 先放后付
) : Serializable {

    // 小数部分没有非零数字时只返回整数部分
    var customerName: String = ""
        get() {
            // Example: "12.00" splits to ["12","00"], and "00" has no 1-9, so "12" is returned;
            // "12.50" stays whole because "50" contains 5.
            val list = field.split(".")
            return if(list.size > 1) {
                val s = list[1]
                val pattern: Pattern = Pattern.compile("[1-9]")
                val matcher: Matcher = pattern.matcher(s)
                if(matcher.find()) {
                    field
                } else {
                    list[0]
                }
            }  else {
                return field
            }
        }

    /**
     * Same rule: "300.0" reads as "300", while "300.05" stays as it is.
     */
    var repayInterestAll: String = ""
        get() {
            val list = field.split(".")
            return if(list.size > 1) {
                val s = list[1]
                val pattern: Pattern = Pattern.compile("[1-9]")
                val matcher: Matcher = pattern.matcher(s)
                if(matcher.find()) {
                    field
                } else {
                    list[0]
                }
            }  else {
                return field
            }
        }

    /**
     * Same trimming; a value with no dot, such as "1500", is returned unchanged.
     */
    var repayTotalAll: String = ""
        get() {
            val list = field.split(".")
            return if(list.size > 1) {
                val s = list[1]
                val pattern: Pattern = Pattern.compile("[1-9]")
                val matcher: Matcher = pattern.matcher(s)
                if(matcher.find()) {
                    field
                } else {
                    list[0]
                }
            }  else {
                return field
            }
        }

    /**
     * Same trimming, so a count stored as "12.0" reads as "12".
     */
    var totalPeriods: String = ""
        get() {
            val list = field.split(".")
            return if(list.size > 1) {
                val s = list[1]
                val pattern: Pattern = Pattern.compile("[1-9]")
                val matcher: Matcher = pattern.matcher(s)
                if(matcher.find()) {
                    field
                } else {
                    list[0]
                }
            }  else {
                return field
            }
        }
}
