package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Both constructor fields are non-null and have no default, so each must be supplied when building
 * one.
 */
data class WorkFlowResponse(
    var content: Content,
    val formInfo: FormInfo
) : Serializable{
    // Deserializers may leave the field null despite its type
    var processDefinitionId =""
        get() = field ?: ""
}
