/*
 * Binds saved drafts to rows showing modification time, customer, business type, product and car
 * info, with a fixed edit label on the dispose view. Taps on the dispose and delete views go out
 * as child clicks, told apart by view id.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.DraftContent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DraftListAdapter(data: List<DraftContent>) : BaseQuickAdapter<DraftContent, BaseViewHolder>(R.layout.item_list_draft, data) {
    override fun convert(helper: BaseViewHolder, item: DraftContent?) {
        helper.setText(R.id.tv_dispose , "修改")
        helper.setText(R.id.tv_create_time, item?.modifiedon)
        helper.setText(R.id.tv_customer_name, item?.customerName)
        helper.setText(R.id.tv_type, item?.businessType)
        helper.setText(R.id.tv_product_name, item?.productName)
        helper.setText(R.id.tv_label, item?.carInfo)
        helper.addOnClickListener(R.id.tv_dispose)
        helper.addOnClickListener(R.id.tv_delete)
    }
}
