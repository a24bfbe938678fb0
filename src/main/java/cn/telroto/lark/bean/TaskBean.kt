package cn.telroto.lark.bean

import java.io.Serializable

/**
 * One page of workflow tasks or orders; total counts every row of the query, not only this page.
 */
data class TaskBean(
    var content: List<ContentBean> = arrayListOf(),
    var total: Int = 0
) : Serializable {

    /**
     * One task row. id is the task id; the order fields describe the order the task belongs to.
     */
    data class ContentBean(
        var id: String = "",
        var orderId: String = "",
        var orderNo: String = "",
        var customerName: String = "",
        var customerMobile: String = "",
        var productName: String = "",
        var name: String = "",              //任务名
        var businessType: String = "",
        var carInfo: String = "",
        var orderStatus: Int? = null,       //订单状态，见 ORDER_STATUS_OPTION
        var createdon: String? = null,
        var createTime: Long = 0L,
        var financingAmount: String = "",
        var taskNames: Any? = null,         //字符串、字符串列表或 {ifClaim, actName} 列表
        var ifClaim: Boolean = false,
        var position: String = ""           //列表中的行号，本地使用
    ) : Serializable {
        /**
         * Alias of ifClaim with no backing field, so Java serialization stores the flag once and
         * equals, hashCode and copy ignore this property.
         */
        val isIfClaim: Boolean
            get() = ifClaim
    }
}
