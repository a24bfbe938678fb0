/*
 * Binds each signing-flow row to its contract name, creation time and a creator line from a
 * formatted string resource, and shows one of two actions depending on whether a signed contract
 * id exists.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.ContractListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Description：签署流程列表
 */
class EContractFlowAdapter(data: List<ContractListBean.ContentBean>) : BaseQuickAdapter<ContractListBean.ContentBean, BaseViewHolder>(R.layout.item_e_contract_flow, data) {
    override fun convert(helper: BaseViewHolder, item: ContractListBean.ContentBean?) {
        helper.addOnClickListener(R.id.tv_reset)
        helper.addOnClickListener(R.id.tv_send_code)
        helper.setText(R.id.tv_create_name, String.format(mContext.resources.getString(R.string.item_create_name), item!!.createdbyName))
        // An empty signContractId offers only send-code, otherwise only reset; setVisible(false)
        // makes the other INVISIBLE, so it still takes its space.
        if (item.signContractId.isEmpty()) {
            helper.setVisible(R.id.tv_reset, false)
            helper.setVisible(R.id.tv_send_code, true)
        } else {
            helper.setVisible(R.id.tv_reset, true)
            helper.setVisible(R.id.tv_send_code, false)
        }
        helper.setText(R.id.tv_customer_name, item.contractName)
        helper.setText(R.id.tv_create_time, item.createdon)
    }
}
