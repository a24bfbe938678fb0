/*
 * Holds one row of twelve String fields named in Chinese, so amounts and dates stay text.
 */
package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Serializable lets Java serialization write and read instances, and every field must stay
 * serializable for that to work.
 */
data class Repay(
    val 保证金抵扣: String,
    val 应付利息: String,
    val 应付本金: String,
    val 应付租金: String,
    val 应还日期: String,
    val 支付日期: String,
    val 收取自定义费用: String,
    val 期数: String,
    val 期末本金: String,
    val 日期: String,
    val 当期应还本金: String,
    val 当期应还利息: String
): Serializable
