package cn.telroto.lark.bean.body

/**
 * 请求客户订单消息的body
 */
data class OrderCustonmerBody(
    /**
     * 客户ID
     */
    var customerId : String = "",
    /**
     * 页码
     */
    var pageNum : String = "1",
    var pageSize : String = "9999"
)
