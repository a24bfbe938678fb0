/*
 * Wraps a single Payplan in content; serializing it also requires Payplan to be serializable.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class PayplanBean(var content: Payplan) : Serializable
