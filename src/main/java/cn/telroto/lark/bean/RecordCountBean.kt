/*
 * Holds a per-service call count, keyed by service code and id.
 */
package cn.telroto.lark.bean

data class RecordCountBean(
    var num: Int, //调用次数
    var servicesCode: String,  //服务于编码
    var servicesId: Int
)
