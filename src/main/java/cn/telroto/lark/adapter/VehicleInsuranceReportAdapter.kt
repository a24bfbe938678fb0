/*
 * Binds one insurance claim to a report row. Plain fields go straight into their TextViews, while
 * repair items and materials are built as HTML with a grey label and a dark value.
 */
package cn.telroto.lark.adapter

import android.os.Build
import android.text.Html
import cn.telroto.lark.R
import cn.telroto.lark.bean.InsuranceBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VehicleInsuranceReportAdapter(data: List<InsuranceBean.ClaimsBean>) : BaseQuickAdapter<InsuranceBean.ClaimsBean, BaseViewHolder>(R.layout.item_list_vehicle_insurance_report, data) {
    override fun convert(helper: BaseViewHolder, item: InsuranceBean.ClaimsBean?) {
        // item!! throws if the adapter is ever handed a null item.
        helper.setText(R.id.tv_accident_owners, item!!.owner)
        helper.setText(R.id.tv_vehicle_model, item.plateNumber)
        helper.setText(R.id.tv_claim_money, item.totalAmount)
        helper.setText(R.id.tv_repair_money, item.laborAmount)
        helper.setText(R.id.tv_replacement_money, item.materialAmount)
        helper.setText(R.id.tv_time, item.claimDate)

        val repairDetail = "<font color=\"#999999\">维修项目：</font><font color=\"#333333\">${item.repairDetail}</font>"
        val material = "<font color=\"#999999\">材料：</font><font color=\"#333333\">${item.material}</font>"
        // Html.fromHtml with a mode flag exists only from API 24 (N). Older devices use the
        // single-argument form, which renders these font tags the same way as
        // FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            helper.setText(R.id.tv_repair_item, Html.fromHtml(repairDetail, Html.FROM_HTML_MODE_LEGACY))
            helper.setText(R.id.tv_material, Html.fromHtml(material, Html.FROM_HTML_MODE_LEGACY))
        } else {
            helper.setText(R.id.tv_repair_item, Html.fromHtml(repairDetail))
            helper.setText(R.id.tv_material, Html.fromHtml(material))
        }
    }

}
