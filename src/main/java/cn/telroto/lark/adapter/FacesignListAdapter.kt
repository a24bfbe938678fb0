/*
 * Binds offline-signing rows with customer name and formatted mobile, car info, order number, task
 * name, time, product and a financing amount formatted through a string resource, and forwards
 * taps on the face-sign button as child clicks.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.FacesignBean
import cn.telroto.lark.utils.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Description 线下签约列表
 */
class FacesignListAdapter(data: List<FacesignBean>) : BaseQuickAdapter<FacesignBean, BaseViewHolder>(R.layout.item_facesign_list, data) {
    override fun convert(helper: BaseViewHolder, item: FacesignBean?) {
        helper.addOnClickListener(R.id.tv_face_sign)
        helper.setText(R.id.tv_customer_name, "${item?.customerName}${FormatUtils.formatMobil(item?.customerMobile)}")
        helper.setText(R.id.tv_label, item?.carInfo)
        helper.setText(R.id.tv_order_id, item?.orderNo)
        helper.setText(R.id.tv_clue_status, item?.taskName)
        helper.setText(R.id.tv_create_time, item?.createdon)
        helper.setText(R.id.tv_product_name, item?.productName)
        helper.setText(R.id.tv_price, String.format(mContext.resources.getString(R.string.price_with_units, item?.financingAmount)))
    }

    // The list turns stable ids on, so each row needs an id of its own.
    override fun getItemId(position: Int): Long {
        // Using the position as id means an item's id changes when rows are inserted or removed
        // before it.
        return position.toLong()
    }
}
