/*
 * Immutable calculation parameter record: id, code, name, value, display flags, audit fields and
 * tenant.
 */
package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Serializing an instance also needs the runtime values in the Any-typed fields to be
 * serializable.
 */
data class ModelParamContent(
    val businessAcceptedShow: Boolean,
    val businessInputShow: Boolean,
    val calculateParamCode: String,
    val calculateParamId: Int,
    val calculateParamName: String,
    val calculateParamValue: String,
    val createdby: Int,
    val createdon: Any,
    val isRead: Boolean,
    val modifiedby: Any,
    val modifiedon: Any,
    val tenantId: Int
):Serializable
