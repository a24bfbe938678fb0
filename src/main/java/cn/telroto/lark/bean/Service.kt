/*
 * Describes one service as plain data; SpeakForService carries a list of these.
 */
package cn.telroto.lark.bean

/**
 * The audit fields, servicesPolicySeq and plicys elements are typed Any, so callers must cast them
 * before use.
 */
data class Service (
    var createdby: Any,
    var createdon: Any,
    var modifiedby: Any,
    var modifiedon: Any,
    var plicys: List<Any>,
    var product: String,
    var servicesCode: String,
    var servicesId: Int,
    var servicesInterface: String,
    var servicesIntroduce: String,
    var servicesName: String,
    var servicesPolicySeq: Any,
    var servicesStatus: Boolean,
    var servicesType: Int
)
