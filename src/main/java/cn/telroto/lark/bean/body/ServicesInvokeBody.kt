/*
 * Pairs an order id with a list of SevicesRecordBean; neither has a default, so both must be
 * passed.
 */
package cn.telroto.lark.bean.body

import cn.telroto.lark.bean.SevicesRecordBean

data class ServicesInvokeBody (
    var orderId:String,
    var thirdData:List<SevicesRecordBean>
    )
