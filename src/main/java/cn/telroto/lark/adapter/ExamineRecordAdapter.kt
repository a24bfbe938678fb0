/*
 * Binds approval-history rows: assignee, activity name, a result text looked up by result code and
 * the start time formatted by DateUtil, with alternating row backgrounds.
 */
package cn.telroto.lark.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.lark.R
import cn.telroto.lark.bean.ProcessContent
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ExamineRecordAdapter(data: List<ProcessContent>) : BaseQuickAdapter<ProcessContent, BaseViewHolder>(R.layout.item_examine_record, data) {
    override fun convert(helper: BaseViewHolder, item: ProcessContent?) {
        // Stripes follow adapter position: position 0 is white, 1 transparent, 2 white, and so on.
        if (helper.adapterPosition % 2 == 0) {
            helper.getView<ConstraintLayout>(R.id.layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            helper.getView<ConstraintLayout>(R.id.layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
        }
        helper.setText(R.id.tv_assignee, item!!.assignee)
        helper.setText(R.id.tv_activitytype, item.activityName)
        helper.setText(R.id.tv_activityname, LarkConstant.PROCESS_RESULT[item.result])
        helper.setText(R.id.tv_create_time, DateUtil.timestamp2Second(item.startTime))
        // The detail link is shown only for audited steps; its tap goes to the child-click
        // listener.
        helper.setVisible(R.id.tv_detail, item.ifAudit)
        helper.addOnClickListener(R.id.tv_detail)
    }
}
