/*
 * Fills an item_list_maintenance_record row from one normal repair record: its date, mileage,
 * repair type, detail, material and remark, each shown as text.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.MaintenanceBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MaintenanceReportRecordAdapter(data: List<MaintenanceBean.NormalRepairRecordsBean>) :
    BaseQuickAdapter<MaintenanceBean.NormalRepairRecordsBean, BaseViewHolder>(
        R.layout.item_list_maintenance_record,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: MaintenanceBean.NormalRepairRecordsBean?) {

        helper.setText(R.id.tv_time, item!!.repairDate)
        // The mileage number gets a kilometre unit appended, so 1200 displays as 1200公里.
        helper.setText(R.id.tv_mileage, item.mile.toString() + "公里")
        helper.setText(R.id.tv_action, item.repairType)
        helper.setText(R.id.tv_detail, item.repairDetail)
        helper.setText(R.id.tv_material, item.repairMaterial)
        helper.setText(R.id.tv_remark, item.remark)

    }
}
