/*
 * Binds a list of Field form entries to rows for entering vehicle information, where each row is
 * either typed into or picked from. The MultiTypeDelegate set up in init picks the row layout for
 * each field type, and convert then fills in the label, visibility, required marker and value for
 * that type. Text typed into an edit_value row is written back into the backing list at that row's
 * position and passed to the AdapterCall, which the secondary constructor can supply. Each bind
 * swaps out the previous TextWatcher, so a recycled row never writes into the field it showed
 * before.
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
import cn.telroto.lark.utils.ListenerUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

class AddVehicleInfoAdapter(data: List<Field>) :  BaseQuickAdapter<Field, BaseViewHolder>(R.layout.item_title,data) {
    /**
     * View-type code for fields that are typed in directly, mapped to item_input in init.
     */
    private val ITEM_VIEW_INPUT = 1101

    /**
     * View-type code for every other field type, mapped to item_dialog in init.
     */
    private val ITEM_VIEW_NEXT = 1102

    // Defaults to a no-op callback when none is supplied
    private var callBack : ListenerUtils.AdapterCall? = ListenerUtils.AdapterCall { _, _ -> }

    init {

            // Text, decimal, integer, password and multi-line text fields get the input row, and
            // any other type, such as dropdown, date or area, gets the dialog row. A null Field
            // throws at the !! call.
            multiTypeDelegate = object : MultiTypeDelegate<Field>() {
                override fun getItemType(t: Field?): Int {
                    when (t!!.type) {
                        LarkConstant.FORM_TEXT, LarkConstant.FORM_DECAIMAL, LarkConstant.FORM_INTEGER, LarkConstant.FORM_PASSWORD, LarkConstant.FORM_MULTI_LINE_TEXT -> {
                            return ITEM_VIEW_INPUT
                        }
                        else -> {
                            return ITEM_VIEW_NEXT
                        }
                    }
                }
            }

        // Links each view-type code to the layout that is inflated for it.
        multiTypeDelegate.apply {
            registerItemType(ITEM_VIEW_NEXT, R.layout.item_dialog)
                .registerItemType(ITEM_VIEW_INPUT, R.layout.item_input)
        }
    }


    /**
     * Replaces the no-op default callback, so that edits are reported to the caller.
     */
    constructor(data: List<Field>,callback: ListenerUtils.AdapterCall) : this(data) {
        this.callBack = callback
    }


    override fun convert(helper: BaseViewHolder, item: Field?) {
        // A recycled row drops the watcher of its last binding before its text is set again.
        helper.getView<EditText>(R.id.edit_value)?.removeRowTextWatcher()
        helper.setText(R.id.tv_desc, item!!.name)

        if(item.visible){
            helper.setVisible(R.id.lly_parent,true)
        }else{
            helper.setVisible(R.id.lly_parent,false)
        }

        // Some layouts lack these views, so each one is changed only when it is found. The
        // required marker shows only for required fields, and the multi-line editor is always
        // hidden.
        if (helper.getView<View>(R.id.tv_required) != null) {
            helper.setGone(R.id.tv_required, item.required)
        }
        if (helper.getView<View>(R.id.edt_mult) != null) {
            helper.setGone(R.id.edt_mult, false)
        }
        // The text, decimal and integer cases differ only in inputType: plain text, digits with a
        // decimal point, or digits only. Each is disabled when readOnly and gets a hint built from
        // the field name.
        when (item.type) {
            LarkConstant.FORM_TEXT -> {
                helper.getView<EditText>(R.id.edit_value).apply {
                    hint = "请输入${item.name}"
                    inputType = InputType.TYPE_CLASS_TEXT
                    isEnabled = !item.readOnly
                    visibility = View.VISIBLE
                    setText(item.v)
                }
            }
            LarkConstant.FORM_DECAIMAL -> {
                helper.getView<EditText>(R.id.edit_value).apply {
                    hint = "请输入${item.name}"
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    isEnabled = !item.readOnly
                    visibility = View.VISIBLE
                    setText(item.v)
                }
            }
            LarkConstant.FORM_INTEGER -> {
                helper.getView<EditText>(R.id.edit_value).apply {
                    hint = "请输入${item.name}"
                    inputType = InputType.TYPE_CLASS_NUMBER
                    isEnabled = !item.readOnly
                    visibility = View.VISIBLE
                    setText(item.v)
                }
            }
            // Password rows take their hint from placeholder instead of the field name, and their
            // text is masked.
            LarkConstant.FORM_PASSWORD -> {
                helper.getView<EditText>(R.id.edit_value).apply {
                    hint = item.placeholder
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    isEnabled = !item.readOnly
                    setText(item.v)
                }
            }
            // Dropdown and select rows show displayV rather than v.
            LarkConstant.FORM_DROPDOWM, LarkConstant.FORM_SELECT -> {
                helper.setText(R.id.tv_value, item.displayV)
                helper.getView<TextView>(R.id.tv_value).apply {
                    hint = "请选择"
                }

            }
            LarkConstant.FORM_SELECT_REMOTE -> {
                if (item.selectRemoteList != null) {
                    // The label of the option whose value equals item.v is shown; if none matches,
                    // the row is left empty.
                    helper.setText(R.id.tv_value, "")
                    // Every matching option overwrites the text, so if two options both have the
                    // value A, the later label is shown.
                    item.selectRemoteList?.forEach {
                        if (it.value == item.v) {
                            helper.setText(R.id.tv_value, it.label)
                        }
                    }
                } else {
                    // Without an option list, the raw value itself is shown.
                    helper.setText(R.id.tv_value, item.v)
                }
                helper.getView<TextView>(R.id.tv_value).apply {
                    hint = "请选择"
                }
            }
            LarkConstant.FORM_AREA -> {
                helper.getView<TextView>(R.id.tv_value).apply {
                    hint = "请选择"
                }
                helper.setText(R.id.tv_value, item.v)
            }
            LarkConstant.FORM_DATE -> {
                helper.getView<TextView>(R.id.tv_value).apply {
                    hint = "请选择"
                }
                helper.setText(R.id.tv_value, item.v)
            }
            else -> {
                // Any other type sets only the hint, enabled state and text, and only when the
                // bound layout has an edit_value view.
                if (helper.getView<View>(R.id.edit_value) != null) {
                    helper.getView<EditText>(R.id.edit_value).apply {
                        hint = item.placeholder
                        isEnabled = !item.readOnly
                        setText(item.v)
                    }
                }
            }
        }


        // A new watcher is added on every bind and kept in the view's tag, so the next bind can
        // remove it.
        if (helper.getView<View>(R.id.edit_value) != null){
            // The watcher is attached after setText above, so filling the row in convert neither
            // writes back to the list nor fires the callback.
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // adapterPosition is read when the text changes, so the update goes to the
                        // row's current position. For example, typing ABC in the third row sets
                        // data[2].value to ABC and calls adapterEditCallback(2, "ABC").
                        data!![helper.adapterPosition].value = s.toString()
                        callBack!!.adapterEditCallback(helper.adapterPosition,s.toString())
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int,
                    before: Int, count: Int
                ) {
                }
            }
            helper.getView<EditText>(R.id.edit_value).addRowTextWatcher(watcher)
        }
    }
}
