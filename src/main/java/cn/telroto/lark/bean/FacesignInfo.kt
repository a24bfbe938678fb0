/*
 * Holds one face-sign record as a Serializable data class whose constructor properties all have
 * defaults, so any argument may be left out; three more values sit in private fields reached
 * through get/set methods.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class FacesignInfo(
    var cardNo: String = "",
    var businessType: Int = 1,
    var customerId: String = "",
    var carVehicleTypeCn: String = "",
    var customerName: String = "",
    var customerBack: String = "",
    var bankBranch: String = ""
) : Serializable {
    /**
     * These three are declared in the body, not the constructor, so the generated equals,
     * hashCode, toString and copy ignore them; read and write them only through the methods below.
     */
    private var applyAmount: String = ""
    private var customerFront: String = ""
    private var orderNo: String = ""

    fun getApplyAmount(): String = applyAmount ?: ""
    fun setApplyAmount(applyAmount: String) {
        this.applyAmount = applyAmount
    }

    fun getCustomerFront(): String = customerFront ?: ""
    fun setCustomerFront(customerFront: String) {
        this.customerFront = customerFront
    }

    fun getOrderNo(): String = orderNo ?: ""

    fun setOrderNo(orderNo: String) {
        this.orderNo = orderNo
    }
}
