/*
 * Binds a list of form fields to rows of two kinds. Fields of type "text" get an editable input
 * row, and every other type gets a selection row that only shows the value. Each bind detaches the
 * watcher left by the holder's previous row, fills the views from the field, then attaches a fresh
 * watcher. That watcher copies typed text back into the list, so edits live in the adapter's data
 * and are read from there.
 */
package cn.telroto.lark.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.telroto.lark.R
import cn.telroto.lark.bean.Field
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

class RepaymentInfoAdapter(data: MutableList<Field>) : BaseQuickAdapter<Field, BaseViewHolder>(R.layout.item_title, data) {

    private val INPUT = "text"
    private val SELECT = "select"

    init {
        // Only the exact string "text" selects the input layout. "select" and any unknown type
        // both fall through to the selection layout, so the last two returns give the same view
        // type.
        multiTypeDelegate = object : MultiTypeDelegate<Field>() {
            override fun getItemType(t: Field?): Int {
                val type = t!!.type
                if (type == INPUT) {
                    return LarkConstant.ITEM_VIEW_INPUT
                }
                if (type == SELECT) {
                    return LarkConstant.ITEM_VIEW_NEXT
                }
                return LarkConstant.ITEM_VIEW_NEXT
            }
        }
        multiTypeDelegate.registerItemType(LarkConstant.ITEM_VIEW_NEXT, R.layout.item_dialog)
                .registerItemType(LarkConstant.ITEM_VIEW_INPUT, R.layout.item_input)
    }

    override fun convert(helper: BaseViewHolder, item: Field?) {
        // A recycled row drops the watcher of its last binding before its text is set again.
        helper.getView<EditText>(R.id.edit_value)?.removeRowTextWatcher()
        helper.setText(R.id.tv_desc, item?.name)

        if (helper.getView<View>(R.id.tv_required) != null) {
            // The required marker is visible when the field is required and gone otherwise;
            // layouts without the marker skip this.
            helper.setGone(R.id.tv_required, item!!.required)
        }
        if (item?.type == INPUT) {
            val view = helper.getView<EditText>(R.id.edit_value)
            view.hint = "请输入" + item?.name
            view.inputType = InputType.TYPE_CLASS_TEXT
            // The text is set while no watcher is attached, so filling the view writes nothing
            // back into this field or the previous row's field.
            view.setText(item?.displayValue)
            view.isEnabled = !item!!.readOnly
        } else if (item?.type == SELECT || item?.type == "dropdown" || item?.type == "select-remote") {
            val view = helper.getView<TextView>(R.id.tv_value)
            view.hint = "请选择"
            view.text = item?.displayValue
            view.isEnabled = !item!!.readOnly
        }
        // Each bind adds a watcher and keeps it in the view's tag, so the next bind can remove it.
        if (helper.getView<View>(R.id.edit_value) != null) {
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // The row is looked up by the holder's position at edit time rather than
                        // by the bound item. The typed string becomes both the stored value and
                        // the shown value.
                        data[helper.adapterPosition].value = s.toString()
                        data[helper.adapterPosition].displayValue = s.toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
            helper.getView<EditText>(R.id.edit_value).addRowTextWatcher(watcher)
        }
    }

}
