/*
 * Binds each remote search option to a one-line row that shows only its label.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.SelectRemoteContent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommonSearchAdapter(data: List<SelectRemoteContent>) : BaseQuickAdapter<SelectRemoteContent, BaseViewHolder>(R.layout.item_list_search_bank, data) {
    override fun convert(helper: BaseViewHolder, item: SelectRemoteContent?) {
        helper.setText(R.id.tv_search_result, item?.label)
    }
}
