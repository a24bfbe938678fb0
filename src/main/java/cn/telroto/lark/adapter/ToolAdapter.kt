/*
 * Binds each ToolsBean to an item_tool row, loading its icon resource into iv_desc through
 * ImageHelper and showing nickName in tv_desc. A null item or icon throws on the non-null
 * assertions.
 */
package cn.telroto.lark.adapter

import android.widget.ImageView
import cn.telroto.baselibrary.utils.ImageHelper
import cn.telroto.lark.R
import cn.telroto.lark.bean.ToolsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ToolAdapter(data: List<ToolsBean>) : BaseQuickAdapter<ToolsBean, BaseViewHolder>(R.layout.item_tool, data) {

    override fun convert(helper: BaseViewHolder, item: ToolsBean?) {
        ImageHelper.loadDrawble(mContext, item!!.iconResourse!!, helper.getView<ImageView>(R.id.iv_desc))
        helper.setText(R.id.tv_desc, item.nickName)
    }
}
