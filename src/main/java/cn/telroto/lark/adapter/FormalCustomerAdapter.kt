/*
 * Shows each customer's card number and name in an item_client row with only the details button
 * visible, and registers clicks on both buttons for the hosting screen.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.CustomerBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FormalCustomerAdapter(data: List<CustomerBean>) :
    BaseQuickAdapter<CustomerBean, BaseViewHolder>(R.layout.item_client, data) {
    override fun convert(helper: BaseViewHolder, item: CustomerBean?) {
        // In this holder, setGone with false hides the view and true shows it.
        helper.setGone(R.id.tv_take, false)
        helper.setGone(R.id.tv_dispose, true)
        helper.setText(R.id.tv_dispose, "查看详情")
        helper.setText(R.id.tv_item_content, item!!.cardNo)
        helper.setText(R.id.tv_name, item.customerName)
        helper.addOnClickListener(R.id.tv_dispose)
        helper.addOnClickListener(R.id.tv_take)
    }
}
