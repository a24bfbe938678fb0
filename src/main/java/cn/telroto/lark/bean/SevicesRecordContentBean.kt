/*
 * Wraps service call records in one Serializable object.
 */
package cn.telroto.lark.bean

import java.io.Serializable

/**
 * The list defaults to an empty ArrayList when none is passed.
 */
data class SevicesRecordContentBean(var content: List<SevicesRecordBean> = ArrayList<SevicesRecordBean>()) : Serializable
