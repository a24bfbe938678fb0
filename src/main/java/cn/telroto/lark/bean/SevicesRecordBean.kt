/*
 * Holds one service call record; SevicesRecordContentBean groups these records.
 */
package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists, and available starts as
 * true.
 */
data class SevicesRecordBean(
    var servicesName: String = "",
    var servicesId: String = "",
    var interfaceCode: String = "",
    var interfaceParam: String = "",
    var callStatus: String = "",
    var available: Boolean = true
) : Serializable
