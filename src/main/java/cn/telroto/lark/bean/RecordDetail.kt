/*
 * A mutable data class that holds one record's fields. Its equals, hashCode and copy cover all
 * nineteen properties.
 */
package cn.telroto.lark.bean

/**
 * No property has a default, so every argument is required, and the fields typed Any reject null.
 */
data class RecordDetail(
    var billingPolicy: Any,
    var callStatus: Int,
    var costPoint: Double,
    var costType: Int,
    var createdby: Int,
    var createdon: String,
    var executeId: Any,
    var haveDataStatus: Any,
    var modifiedby: Int,
    var modifiedon: String,
    var orgName: Any,
    var recordId: Int,
    var recordResult: String,
    var requestParam: String,
    var servicesId: Int,
    var servicesName: String,
    var tenantId: Int,
    var total: Any,
    var userName: Any
)
