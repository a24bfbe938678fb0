/*
 * Shows each upload entry's "fileName" value in tv_desc and registers tv_load as a child click
 * view, so taps on it reach the adapter's child click listener. Null entries stay unbound.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList
import java.util.HashMap

class UpLoadDetailAdapter(data: ArrayList<HashMap<String, String>>) : BaseQuickAdapter<HashMap<String, String>, BaseViewHolder>(R.layout.item_upload, data) {

    override fun convert(helper: BaseViewHolder, item: HashMap<String, String>?) {
        if (item != null) {
            helper.setText(R.id.tv_desc, item["fileName"])
            helper.addOnClickListener(R.id.tv_load)
        }
    }
}
