/*
 * Renders push messages in item_message rows. The outer title picks which of two tag views shows,
 * and the outer content is parsed with Gson as a second message whose title, time and content fill
 * the text views.
 */
package cn.telroto.lark.adapter

import cn.telroto.baselibrary.bean.GeTuiMessageBean
import cn.telroto.baselibrary.utils.LogUtil
import cn.telroto.lark.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson

class MessageAdapter( data: List<GeTuiMessageBean>) :
    BaseQuickAdapter<GeTuiMessageBean, BaseViewHolder>(R.layout.item_message, data) {
    override fun convert(helper: BaseViewHolder, item: GeTuiMessageBean?) {
        // Only the exact title 订单通知 shows the order tag; any other title, including null, shows
        // the system tag.
        if (item!!.title == "订单通知") {
            helper.setGone(R.id.tv_order, true)
            helper.setGone(R.id.tv_system, false)
        } else {
            helper.setGone(R.id.tv_order, false)
            helper.setGone(R.id.tv_system, true)
        }
        // content holds a nested GeTuiMessageBean as JSON; if it fails to parse, the error is
        // logged and the text fields are cleared of whatever the recycled view showed.
        try {
            val contentBean = Gson().fromJson(
                item.content,
                GeTuiMessageBean::class.java!!
            )
            helper.setText(R.id.tv_type, contentBean.title)
            helper.setText(R.id.tv_time, contentBean.eventTime)
            // The nested content is formatted into the item_no_html string resource before it is
            // displayed.
            val string = mContext.resources.getString(R.string.item_no_html, contentBean.content)
            helper.setText(R.id.tv_item_content, string)
        } catch (e: Exception) {
            LogUtil.e(e.message)
            helper.setText(R.id.tv_type, "")
            helper.setText(R.id.tv_time, "")
            helper.setText(R.id.tv_item_content, "")
        }

    }
}
