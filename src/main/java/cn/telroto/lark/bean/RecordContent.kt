/*
 * Holds one service call record: who called which service, when, and the points it consumed.
 */
package cn.telroto.lark.bean

data class RecordContent(
    var billingPolicy: Any,
    var costPoint: Double,  //积分消耗数量
    var costType: Int,
    var createdby: Any,
    var createdon: String,  //调用时间
    var executeId: Any,
    var haveDataStatus: Any,
    var modifiedby: Any,
    var modifiedon: Any,
    var orgName: String, //企业名称
    var recordId: Int,
    var recordResult: Any,
    var requestParam: Any,
    var servicesId: String, //服务code
    var servicesName: String,  //服务名称
    var tenantId: String,
    var total: Any,
    var userName: String
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; setting null reads
     * back as -1.
     */
    var callStatus: Int? = -1
        get() = field ?: -1
}
