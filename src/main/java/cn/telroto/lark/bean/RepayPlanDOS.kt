/*
 * Holds three mutable Double amounts; nothing keeps repayTotal equal to repayCapital plus
 * repayInterest.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class RepayPlanDOS(var repayCapital: Double,
                        var repayInterest: Double,
                        var repayTotal: Double): Serializable
