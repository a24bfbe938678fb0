/*
 * Shows each vehicle type result's modelName in tv_modal_name. The safe call means a null item
 * sets null text instead of throwing.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.VehicleTypeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VehicleTypeReportAdapter(data: List<VehicleTypeBean.DataBean>) : BaseQuickAdapter<VehicleTypeBean.DataBean, BaseViewHolder>(R.layout.item_list_vehicle_type_result, data) {
    override fun convert(helper: BaseViewHolder, item: VehicleTypeBean.DataBean?) {
        helper.setText(R.id.tv_modal_name, item?.modelName)
    }
}
