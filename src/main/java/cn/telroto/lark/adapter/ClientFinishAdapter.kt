/*
 * Binds order rows of activated clients: order number, customer name with formatted mobile,
 * product, amount, a status label and a nested list of process nodes. The node texts come from
 * taskNames, whose shape varies, and are normalised into one string list before a NodeAdapter is
 * attached. The owner sets needDisposeButton, which together with the order status decides whether
 * a cancel button is offered.
 */
package cn.telroto.lark.adapter

import androidx.recyclerview.widget.RecyclerView
import cn.telroto.lark.R
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.utils.FormatUtils
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.LinkedTreeMap

/**
 * Description：已激活客户
 */
class ClientFinishAdapter(data: List<TaskBean.ContentBean>) : BaseQuickAdapter<TaskBean.ContentBean, BaseViewHolder>(R.layout.item_client, data) {

    /**
     * Read only inside convert, so after changing it the owner must refresh the list for rows
     * already on screen to follow.
     */
    var needDisposeButton = false

    override fun convert(helper: BaseViewHolder, item: TaskBean.ContentBean?) {
        helper.setGone(R.id.tv_take, false)
        helper.setText(R.id.tv_order_id, item!!.orderNo)
        helper.setText(R.id.tv_customer_name, item.customerName + FormatUtils.formatMobil(item.customerMobile))
        // Null creation time clears the previous text of a recycled row.
        if (item.createdon != null) {
            helper.setText(R.id.tv_create_time, item.createdon)
        } else {
            helper.setText(R.id.tv_create_time, "")
        }
        helper.setText(R.id.tv_product_name, item.productName)
        helper.setText(R.id.tv_demand_start, item.businessType)
        helper.setText(R.id.tv_label, item.carInfo)
        helper.setText(R.id.tv_price,
                String.format(mContext.resources.getString(R.string.price_with_units, item.financingAmount)))
        helper.setGone(R.id.tv_clue_status, true)
        helper.setText(R.id.tv_clue_status, LarkConstant.ORDER_STATUS_OPTION[item.orderStatus])

        // The cancel button appears only for orderStatus 2 and only when the owner has enabled it;
        // its click goes to the child-click listener.
        if (item.orderStatus == 2 && needDisposeButton) {
            helper.setGone(R.id.tv_dispose, true)
            helper.addOnClickListener(R.id.tv_dispose)
            helper.setText(R.id.tv_dispose, "取消进件")
        } else {
            helper.setGone(R.id.tv_dispose, false)
        }

        val taskNames = item.taskNames
        if (taskNames != null) {
            val dataList: ArrayList<String> = arrayListOf()
            when (taskNames) {
                is String -> {
                    // Comma-separated names are split and empty pieces dropped, so "a,,b" yields
                    // two nodes and an empty string yields none.
                    for (each in taskNames.toString().split(",")) {
                        if (each.isNotEmpty()) {
                            dataList.add(each)
                        }
                    }
                }
                is ArrayList<*> -> {
                    if (taskNames.isNotEmpty()) {
                        // The element type is judged from the first element alone; the rest of the
                        // list is assumed to match it.
                        if (taskNames[0] is String) {
                            dataList.addAll(taskNames as ArrayList<String>)
                        } else if (taskNames[0] is LinkedTreeMap<*, *>) {
                            taskNames.forEachIndexed { _, any ->
                                val task = any as LinkedTreeMap<String, Any>
                                // Each map needs a Boolean ifClaim and a String actName or the
                                // cast throws; a claimed task with actName X becomes "等待X", an
                                // unclaimed one "X中".
                                val isClaim = task["ifClaim"] as Boolean
                                val activityName = task["actName"] as String
                                if (isClaim) {
                                    dataList.add("等待${activityName}")
                                } else {
                                    dataList.add("${activityName}中")
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Any other shape becomes a single node from its toString.
                    dataList.add(taskNames.toString())
                }
            }

            // A new node adapter is attached on every bind; when task names are null the recycled
            // row's old nodes are dropped.
            val rv_node: RecyclerView = helper.getView(R.id.rv_node)
            rv_node.adapter = NodeAdapter(dataList)
        } else {
            helper.getView<RecyclerView>(R.id.rv_node).adapter = null
        }
    }
}
