package cn.telroto.lark.bean

/**
 * Every field defaults to "", allowing a no-argument instance; amounts and times stay unparsed
 * text.
 */
data class FacesignBean(
    var carInfo: String = "",         //车型信息
    var customerName: String = "",    //客户姓名
    var customerMobile: String = "",  //客户电话
    var orderNo: String = "",         //合同号
    var createdon: String = "",       //申请时间
    var productName: String = "",     //融资方案
    var financingAmount: String = "", //融资金额
    var taskName: String = ""         //审核状态
)
