/*
 * Shows one query record per row: its creation time, user, organisation and a result label chosen
 * from the record's call status.
 */
package cn.telroto.lark.adapter

import android.widget.TextView

import cn.telroto.lark.R
import cn.telroto.lark.bean.RecordContent
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ReportAdapter(data: MutableList<RecordContent>) : BaseQuickAdapter<RecordContent, BaseViewHolder>(R.layout.item_report, data) {


    override fun convert(helper: BaseViewHolder, item: RecordContent?) {
        helper.setText(R.id.tv_create_time, item!!.createdon)
        helper.setText(R.id.tv_person, item.userName)
        helper.setText(R.id.tv_people, item.orgName)
        // In-progress and successful records clear the result view's selected state. Failed
        // records and any other status set it, so the layout can style those cases differently.
        if (item.callStatus == LarkConstant.CALL_STATUS_GOING){
            helper.setText(R.id.tv_result, "查询中")
            helper.getView<TextView>(R.id.tv_result).isSelected = false
        }else if (item.callStatus == LarkConstant.CALL_STATUS_OUT){
            helper.setText(R.id.tv_result, "查询成功")
            helper.getView<TextView>(R.id.tv_result).isSelected = false
        }else if(item.callStatus==LarkConstant.CALL_STATUS_FAILED){
            helper.setText(R.id.tv_result, "查失败")
            helper.getView<TextView>(R.id.tv_result).isSelected = true
        }else{
            // Any status matching none of the three constants falls here and is labelled as
            // unknown.
            helper.setText(R.id.tv_result, "未知")
            helper.getView<TextView>(R.id.tv_result).isSelected = true
        }
    }

}
