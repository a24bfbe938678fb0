/*
 * Renders a table form from column beans, choosing one of five row layouts by each column's type:
 * title, text input, picker row, divider line or add/delete buttons. Each bind resets a recycled
 * holder's shared views and fills them from the column's label in value and its data in saveValue.
 * Upload rows launch the photo screen directly, while date, select and add/delete rows pass their
 * clicks to the adapter's item-child click listener. Typed input is copied back into saveValue by
 * a watcher that is attached last.
 */
package cn.telroto.lark.adapter

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.telroto.lark.R
import cn.telroto.lark.activity.UploadPhotoActivity
import cn.telroto.lark.bean.TableColBean
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

class TableFormAdapter(data: MutableList<TableColBean>) : BaseQuickAdapter<TableColBean, BaseViewHolder>(R.layout.item_title, data) {
    /**
     * These are private view-type ids registered with the delegate below; they only need to differ
     * from each other.
     */
    private val ITEM_VIEW_TITLE = 1100
    private val ITEM_VIEW_INPUT = 1101
    private val ITEM_VIEW_NEXT = 1102
    private val ITEM_VIEW_LINE = 1104
    private val ITEM_ADD_DELETE = 1105
    //默认情况下是只读的
    var readOnly = true

    init {
        multiTypeDelegate = object : MultiTypeDelegate<TableColBean>() {
            override fun getItemType(t: TableColBean?): Int {
                // Hidden and slot-area columns both render as a plain line. Any type not listed
                // here, including upload, date and select, gets the picker row layout.
                val type = t!!.type
                when (type) {
                    LarkConstant.FORM_HEARDLINE_WITH_LINE -> return ITEM_VIEW_TITLE
                    LarkConstant.FORM_TEXT -> return ITEM_VIEW_INPUT
                    LarkConstant.FORM_HIDDEN -> return ITEM_VIEW_LINE
                    LarkConstant.FORM_SLOT_AREA -> return ITEM_VIEW_LINE
                    LarkConstant.FORM_LOCAL_ADD_DELETE -> return ITEM_ADD_DELETE
                }
                return ITEM_VIEW_NEXT
            }
        }
        multiTypeDelegate.registerItemType(ITEM_VIEW_TITLE, R.layout.item_title)
                .registerItemType(ITEM_VIEW_NEXT, R.layout.item_dialog)
                .registerItemType(ITEM_VIEW_INPUT, R.layout.item_input)
                .registerItemType(ITEM_VIEW_LINE, R.layout.item_horizantal_line)
                .registerItemType(ITEM_ADD_DELETE, R.layout.item_table_add)
    }


    override fun convert(helper: BaseViewHolder, item: TableColBean?) {
        // Each bind first resets the shared views, since recycled holders keep text and the
        // input watcher from the previous row.
        helper.getView<EditText>(R.id.edit_value)?.removeRowTextWatcher()
        if (helper.getView<View>(R.id.tv_desc) != null) helper.setText(R.id.tv_desc, item!!.value)
        if (helper.getView<View>(R.id.tv_required) != null) helper.setGone(R.id.tv_required, false)
        if (helper.getView<View>(R.id.tv_value) != null) helper.setText(R.id.tv_value, "")
        when (item!!.type) {
        //上传图片
            LarkConstant.FORM_UPLOAG_IMAGE, LarkConstant.FORM_UPLOAD -> {
                val view = helper.getView<TextView>(R.id.tv_value)
                view.hint = "请上传"
                // A non-null save value that is not a String is taken as the list of uploaded
                // URLs, and only a non-empty list marks the row as uploaded. A String or null
                // leaves the row blank.
                if (null != item.saveValue && item.saveValue !is String) {
                    val urlList = item.saveValue as ArrayList<*>
                    if (urlList.size > 0) {
                        helper.setText(R.id.tv_value, "已上传")
                    }
                } else {
                    helper.setText(R.id.tv_value, "")
                }
                helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener {
                    // The holder's position is read at click time, not at bind time, and sent as a
                    // string along with the read-only flag. The context must be an Activity
                    // because the launch uses startActivityForResult.
                    val intent = Intent(mContext, UploadPhotoActivity::class.java)
                            .putExtra(LarkConstant.READ_ONLY, readOnly)
                            .putExtra(LarkConstant.RESULT_POSITION, helper.adapterPosition.toString())
                            .putExtra(LarkConstant.PHOTO_MULTIPLE, true)
                    if (null != item.saveValue && item.saveValue !is String) {
                        val urlList = item.saveValue as ArrayList<*>
                        if (urlList.size > 0) {
                            intent.putExtra(LarkConstant.PHOTO_URL_LIST, urlList)
                        }
                    }
                    (mContext as Activity).startActivityForResult(intent, LarkConstant.REQUEST_CODE)
                }
            }
            LarkConstant.FORM_TEXT -> {
                val view = helper.getView<EditText>(R.id.edit_value)
                view.hint = "请输入" + item.value
                view.setMaxLines(1)
                // A null save value reads as "" through the bean's getter.
                view.setText(item.saveValue.toString())
            }
            LarkConstant.FORM_DATE -> {
                val view = helper.getView<TextView>(R.id.tv_value)
                view.hint = "请选择"
                helper.setText(R.id.tv_value, item.saveValue.toString())
                // Date rows leave the picker to the adapter's item-child click listener on the
                // whole row.
                helper.addOnClickListener(R.id.lly_parent)
            }
            LarkConstant.FORM_LOCAL_ADD_DELETE -> {
                helper.addOnClickListener(R.id.btn_add)
                helper.addOnClickListener(R.id.btn_delete)
            }
            LarkConstant.FORM_DROPDOWM, LarkConstant.FORM_SELECT -> {
                val view = helper.getView<TextView>(R.id.tv_value)
                view.hint = "请选择"
                // For both dropdown and select columns, the stored value becomes display text
                // through the GPS_TYPE_OPTION lookup.
                helper.setText(R.id.tv_value, LarkConstant.GPS_TYPE_OPTION[item.saveValue])
                helper.addOnClickListener(R.id.lly_parent)
            }
            else -> {
                if (helper.getView<View>(R.id.tv_value) != null) {
                    // Other column types show their label in the value view when the layout has
                    // one.
                    helper.setText(R.id.tv_value, item.value)
                }
                //复用的行不再打开上一行的上传界面
                helper.getView<View>(R.id.lly_parent)?.setOnClickListener(null)
            }
        }

        //输入内容同步到数据
        if (helper.getView<View>(R.id.edit_value) != null) {
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // The watcher writes to the row at the holder's current position. Because
                        // it is attached after setText, the bind's own text causes no write.
                        data[helper.adapterPosition].saveValue = s.toString()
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

    /**
     * Ids equal positions, so a row's id changes whenever rows are inserted or removed above it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
