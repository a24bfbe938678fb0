/*
 * Wraps a mutable ArrayList of ProcessContent; serializing it serializes every element too.
 */
package cn.telroto.lark.bean

import java.io.Serializable
import java.util.ArrayList

data class ProcessMonitorBean(var content: ArrayList<ProcessContent>) : Serializable
