/*
 * Lists plain strings, one per item_node row, with each string as the row's only text.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NodeAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_node, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_item_node, item)
    }
}
