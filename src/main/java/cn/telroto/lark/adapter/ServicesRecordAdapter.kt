/*
 * Lists service records in the dialog row layout, one per row, with the service name as the
 * description.
 */
package cn.telroto.lark.adapter

import android.widget.TextView

import cn.telroto.lark.R
import cn.telroto.lark.bean.SevicesRecordBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ServicesRecordAdapter(data: ArrayList<SevicesRecordBean?>) : BaseQuickAdapter<SevicesRecordBean, BaseViewHolder>(R.layout.item_dialog, data) {

    override fun convert(helper: BaseViewHolder, item: SevicesRecordBean?) {
        helper.setText(R.id.tv_desc, item?.servicesName)
        val view = helper.getView<TextView>(R.id.tv_value)
        // The call status goes into the hint rather than the text, so it shows only while the
        // value view has no text.
        view.hint = item?.callStatus
    }

}
