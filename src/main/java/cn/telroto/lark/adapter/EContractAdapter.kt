/*
 * Binds contract-signing rows with creation time, current task name, order number and product,
 * plus a name line built from the customer name and formatted mobile.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.ContractBean
import cn.telroto.lark.utils.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Description：合同签署
 */
class EContractAdapter(data: List<ContractBean.ContentBean>) : BaseQuickAdapter<ContractBean.ContentBean, BaseViewHolder>(R.layout.item_e_contract, data) {
    override fun convert(helper: BaseViewHolder, item: ContractBean.ContentBean?) {
        // Missing parts become empty, so a null name with a mobile shows only the formatted
        // mobile, and when both are null the line is empty.
        helper.setText(R.id.tv_customer_name, (item!!.customerName ?: "") + (if (item.customerMobile != null) FormatUtils.formatMobil(item.customerMobile).toString() else ""))
        helper.setText(R.id.tv_create_time, item.createdon)
        helper.setText(R.id.tv_node, item.taskName)
        helper.setText(R.id.tv_order_id, item.orderNo)
        helper.setText(R.id.tv_product_name, item.productName)
    }
}
