/*
 * Lists products by name, one ProductBean.ContentBean per item_title_white row, with the product
 * name as the row's only text.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.ProductBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProductAdapter(data: List<ProductBean.ContentBean>) :
    BaseQuickAdapter<ProductBean.ContentBean, BaseViewHolder>(R.layout.item_title_white, data) {
    override fun convert(helper: BaseViewHolder, item: ProductBean.ContentBean?) {
        helper.setText(R.id.tv_desc, item!!.productName)
    }
}
