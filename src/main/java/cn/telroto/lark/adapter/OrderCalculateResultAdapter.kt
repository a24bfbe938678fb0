/*
 * Shows a repayment plan as a table, one RepayPlanDOS per item_calculate_result row, with the
 * period number, total, principal and interest.
 */
package cn.telroto.lark.adapter

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.telroto.lark.R
import cn.telroto.lark.bean.RepayPlanDOS
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OrderCalculateResultAdapter(data: List<RepayPlanDOS>) :
    BaseQuickAdapter<RepayPlanDOS, BaseViewHolder>(R.layout.item_calculate_result, data) {
    override fun convert(helper: BaseViewHolder, item: RepayPlanDOS?) {
        // Rows alternate backgrounds by adapter position: even positions get white and odd ones
        // transparent, so positions 0, 2 and 4 are white.
        if (helper.adapterPosition % 2 == 0) {
            helper.getView<LinearLayout>(R.id.lly_bg).setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
        } else {
            helper.getView<LinearLayout>(R.id.lly_bg).setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent))
        }
        // The period number is the zero-based position plus one, so the first row reads 1.
        helper.setText(R.id.tv_item_content,(helper.adapterPosition+1).toString())
        helper.setText(R.id.tv_repay_tatal,item!!.repayTotal.toString())
        helper.setText(R.id.tv_principal,item.repayCapital.toString())
        helper.setText(R.id.tv_interest,item.repayInterest.toString())
    }
}
