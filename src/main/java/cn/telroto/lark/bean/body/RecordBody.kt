/*
 * Groups time range, id, status and code filters with paging fields; every string defaults to
 * empty and both page values to zero.
 */
package cn.telroto.lark.bean.body

data class RecordBody(
    var startTime:String = "",
    var endTime :String = "",
    var serviceId:String = "",
    var orgId:String = "",
    var tenantId:String = "",
    var callStatus:String = "",
    var servicesCode:String = "",
    var pageNum:Int = 0,
    var pageSize:Int = 0
    )
