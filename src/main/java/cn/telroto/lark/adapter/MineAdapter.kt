/*
 * Binds each ToolsBean to an item_mine row, showing its amount converted to text and its nickName
 * as the description.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.ToolsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MineAdapter(data: List<ToolsBean>) :
    BaseQuickAdapter<ToolsBean, BaseViewHolder>(R.layout.item_mine, data) {
    override fun convert(helper: BaseViewHolder, item: ToolsBean?) {
        helper.setText(R.id.tv_amount, item!!.amount.toString())

        helper.setText(R.id.tv_desc, item.nickName)
    }
}
