/*
 * Handles a tap on a single-choice row by collecting the enabled options. With more than 20, the
 * choice is made in CommonSearchActivity, started for a result. Otherwise it is made in a
 * single-wheel dialog, whose confirm writes the option id into the row.
 */
package cn.telroto.lark.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.telroto.lark.activity.CommonSearchActivity
import cn.telroto.lark.bean.Field
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.widget.wheel.SingleWheelViewDialog
import com.chad.library.adapter.base.BaseViewHolder

class SelectClickListener(private val adapter: TaskWorkFormAdapter, private val item: Field, private val helper: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val strings = ArrayList<String>()
        val ids = ArrayList<String>()
        // Names and ids are added together, so both lists stay the same length and one wheel
        // position indexes both.
        for (option in item.options) {
            if (!option.disabled) {
                strings.add(option.name)
                ids.add(option.id)
            }
        }
        if (strings.size > 20) {
            // adapter.mContext is cast to Activity to start the search screen, so this path needs
            // an Activity context.
            val intent = Intent(adapter.mContext, CommonSearchActivity::class.java)
            intent.putExtra(LarkConstant.SELECT_REMOTE_POSITION, helper.adapterPosition)
            intent.putExtra(LarkConstant.RESULT_BEAN, strings)
            intent.putExtra(LarkConstant.RESULT_BEAN1, ids)
            (adapter.mContext as Activity).startActivityForResult(intent, LarkConstant.REQUEST_CODE)
        } else {
            SingleWheelViewDialog.DialogBuilder(adapter.mContext)
                    .setAdapter(SimpleWheelViewAdapter(strings))
                    .addOnButtonClickListener(object : SingleWheelViewDialog.OnButtonClickListener {
                        override fun onAsureClick(pos: Int, im: String) {
                            // The row stores the option id, not its display name. For the order
                            // product field, a non-empty id also triggers requestProductDetail
                            // before factorDetection runs.
                            adapter.data[helper.adapterPosition].value = ids[pos]
                            if (item.id == LarkConstant.ORDER_PRODUCT_ID) {
                                if (ids[pos].isNotEmpty()) {
                                    adapter.requestProductDetail(helper, item, ids[pos])
                                }
                            }
                            adapter.factorDetection(helper.adapterPosition)
                        }

                        // Cancelling leaves the row unchanged.
                        override fun onCancelClick() {

                        }
                    })
                    .create()
        }
    }
}
