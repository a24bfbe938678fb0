/*
 * Lists repayment periods, labelling each with its position plus one and its due date, and shows
 * principal and interest from one of two field pairs on Repay.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.Repay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RepaymentDetailAdapter(data: List<Repay>) :
    BaseQuickAdapter<Repay, BaseViewHolder>(R.layout.item_list_repayment_detail, data) {
    override fun convert(helper: BaseViewHolder, item: Repay?) {
        // When 当期应还本金 is null or empty, the 应付本金 and 应付利息 pair is shown instead of the 当期 pair.
        if (item?.当期应还本金.isNullOrEmpty()) {
            helper.setText(R.id.tv_periods, "第${helper.adapterPosition + 1}期(${item?.应还日期})")
            helper.setText(R.id.tv_principal, item?.应付本金)
            helper.setText(R.id.tv_interest, item?.应付利息)
        } else {
            helper.setText(R.id.tv_periods, "第${helper.adapterPosition + 1}期(${item?.应还日期})")
            helper.setText(R.id.tv_principal, item?.当期应还本金)
            helper.setText(R.id.tv_interest, item?.当期应还利息)
        }
    }
}
