/*
 * Binds each financing order record to an item_financing row. Plain fields are copied into their
 * text views, and the status and repayment method are looked up by index in option tables from
 * LarkConstant.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.OrderCustomeDetail
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FinancingInfoAdapter(data: List<OrderCustomeDetail>) :
    BaseQuickAdapter<OrderCustomeDetail, BaseViewHolder>(R.layout.item_financing, data) {
    override fun convert(helper: BaseViewHolder, item: OrderCustomeDetail?) {
        helper.setText(R.id.tv_product_name, item!!.productName)
        helper.setText(R.id.tv_time, item.signDate)
        helper.setText(R.id.tv_customer_name, item.userName)
        helper.setText(R.id.tv_orgname, item.orgName)
        helper.setText(R.id.tv_total_periods, item.totalPeriods.toString())
        // Amounts of zero or below show as an empty field rather than a number, and the else
        // branch also clears any text left over from a recycled row.
        if (item.financingAmount > 0) {
            helper.setText(R.id.tv_total_amount, item.financingAmount.toString())
        } else {
            helper.setText(R.id.tv_total_amount, "")
        }
        helper.setText(
            R.id.tv_orderstatus,
            "(" + LarkConstant.ORDER_STATUS_OPTION[item.orderStatus] + ")"
        )
        helper.setText(
            R.id.tv_payment_method,
            LarkConstant.REPAYMENT_METHOD_OPTION[item.payableMethod]
        )

    }
}
