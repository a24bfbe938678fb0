/*
 * Holds the financing amount, purchase tax and repayment list in one serializable value.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class RepaymentDetailContent(
    val financingAmount: Double,
    val purchaseTax: Double,
    val repayList: List<Repay>
): Serializable
