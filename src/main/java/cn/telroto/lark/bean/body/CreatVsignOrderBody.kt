/*
 * Groups mutable order, user, tenant and customer fields, each with a default; type defaults to 1.
 */
package cn.telroto.lark.bean.body

data class CreatVsignOrderBody(
    var orderNo:String="",
    var type:Int=1,
    var busUserId:String="",
    var busUserName:String="",
    var tenantId:String="",
    var customerId:String="",
    var customerName:String="")
