/*
 * Lists the repayment terms of a CalculateBean, one row per term showing its number, monthly
 * payment, principal and interest.
 */
package cn.telroto.lark.adapter

import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import cn.telroto.lark.R
import cn.telroto.lark.bean.CalculateBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CalculateResultAdapter(data: List<CalculateBean.TermListBean>) :
    BaseQuickAdapter<CalculateBean.TermListBean, BaseViewHolder>(R.layout.item_calculate_result,data) {

    override fun convert(helper: BaseViewHolder, item: CalculateBean.TermListBean?) {
        // Rows alternate by position, with even positions white and odd ones transparent, which
        // gives a striped table.
        if(helper.adapterPosition%2 ==0){
            helper.getView<LinearLayout>(R.id.lly_bg).setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white))
        }else{
            helper.getView<LinearLayout>(R.id.lly_bg).setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.transparent))
        }

        // Term numbers start at 1, so the row at position 0 shows 1.
        helper.setText(R.id.tv_numebr,(helper.adapterPosition+1).toString())
        helper.setText(R.id.tv_repay_tatal,item!!.monthlyPrice)
        helper.setText(R.id.tv_principal,item.originPrice)
        helper.setText(R.id.tv_interest,item.monthlyRatePrice)

    }
}
