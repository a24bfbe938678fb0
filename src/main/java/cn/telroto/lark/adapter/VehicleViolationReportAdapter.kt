/*
 * Fills a violation row with the time, fine, score, location, reason and department from one
 * ViolationBean.DataBean. Safe calls keep a null item from throwing.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.ViolationBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VehicleViolationReportAdapter(data: List<ViolationBean.DataBean>) : BaseQuickAdapter<ViolationBean.DataBean, BaseViewHolder>(R.layout.item_list_vehicle_violation, data) {
    override fun convert(helper: BaseViewHolder, item: ViolationBean.DataBean?) {
        helper.setText(R.id.tv_time, item?.peccancyTime)
        // The fine goes through a string template, so its value is turned into text before
        // setText.
        helper.setText(R.id.tv_fine, "${item?.peccancyfines}")
        helper.setText(R.id.tv_score, item?.peccancyScore)
        helper.setText(R.id.tv_location, item?.peccancyLocation)
        helper.setText(R.id.tv_reason, item?.peccancyReason)
        helper.setText(R.id.tv_department, item?.department)
    }

}
