/*
 * Shows a list of SelecteBean options, each as a named row whose background layout is marked
 * selected when the item's isSelecte flag is true.
 */
package cn.telroto.lark.adapter

import android.widget.LinearLayout

import cn.telroto.lark.R
import cn.telroto.lark.bean.SelecteBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CalculateAdapter(data: List<SelecteBean>) :
    BaseQuickAdapter<SelecteBean, BaseViewHolder>(R.layout.item_calculate,data) {

    override fun convert(helper: BaseViewHolder, item: SelecteBean?) {
        helper.getView<LinearLayout>(R.id.lly_bg).apply {
            this.isSelected = item!!.isSelecte
        }

        helper.setText(R.id.tv_name,item!!.name)
    }

}
