/*
 * Shows a labelled checkbox per ParameterCheckBean, with its enabled and checked state taken from
 * the bean and checkbox clicks passed to the adapter's child click listener; each rebind resets
 * the box from the bean.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.ParameterCheckBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class ParameterCheckAdapter(data: ArrayList<ParameterCheckBean>) : BaseQuickAdapter<ParameterCheckBean, BaseViewHolder>(R.layout.item_check,data) {

    override fun convert(helper: BaseViewHolder, item: ParameterCheckBean?) {
        helper.setEnabled(R.id.check,item!!.enable)
        helper.setChecked(R.id.check,item.checked)
        helper.setText(R.id.tv_label,item.label)
        helper.addOnClickListener(R.id.check)
    }
}
