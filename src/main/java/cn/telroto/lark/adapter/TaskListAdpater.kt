/*
 * Binds task entries to client rows. Each row shows the order number, the customer name with the
 * formatted mobile, the creation time, product, business type, car details and financing amount.
 * The action controls shown depend on whether the task is claimed.
 */
package cn.telroto.lark.adapter

import android.view.View

import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.lark.R
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.utils.FormatUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TaskListAdpater(data: List<TaskBean.ContentBean>) : BaseQuickAdapter<TaskBean.ContentBean, BaseViewHolder>(R.layout.item_client, data) {

    override fun convert(helper: BaseViewHolder, info: TaskBean.ContentBean?) {
        // Both action labels are hidden first, so a recycled row does not keep the previous task's
        // buttons. An unclaimed task then shows the dispose label and the transfer icon, and a
        // claimed one shows the take label.
        helper.setGone(R.id.tv_take, false)
        helper.setGone(R.id.tv_dispose, false)
        if (!info!!.isIfClaim) {
            helper.setGone(R.id.tv_dispose, true)
            helper.setGone(R.id.iv_transfert, true)
            helper.setVisible(R.id.iv_transfert, true)
            helper.getView<View>(R.id.tv_take)
        } else {
            helper.setGone(R.id.tv_take, true)
        }

        helper.setText(R.id.tv_order_id, info.orderNo)
        helper.setText(R.id.tv_name, info.customerName + FormatUtils.formatMobil(info.customerMobile))
        helper.setText(R.id.tv_create_time,DateUtil.timestamp2Second(info.createTime))
        helper.setText(R.id.tv_project, info.productName)
        helper.setText(R.id.tv_turn_money, info.businessType)
        helper.setText(R.id.tv_car, info.name)
        helper.setText(R.id.tv_label, info.carInfo)
        // The financing amount is filled into the price_with_units string resource.
        val string = mContext.resources.getString(R.string.price_with_units, info.financingAmount)
        helper.setText(R.id.tv_load_money, String.format(string))
        // Clicks on the three controls go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_dispose)
        helper.addOnClickListener(R.id.tv_take)
        helper.addOnClickListener(R.id.iv_transfert)
    }
}
