package cn.telroto.baselibrary.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import cn.telroto.lark.R

/**
 * A message with cancel and confirm. Either button closes the dialog and tells the listener
 * which one was pressed (true for confirm). The title is shown only when given.
 */
class ReminderDialog(context: Context, title: String?, content: String, var listener: OnDoubleClickListener?) :
    Dialog(context, R.style.base_dialog_style) {

    fun interface OnDoubleClickListener {
        fun callback(confirm: Boolean)
    }

    init {
        setContentView(R.layout.base_dialog_reminder)
        val titleView = findViewById<TextView>(R.id.base_tv_title)!!
        if (!title.isNullOrEmpty()) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        }
        val contentView = findViewById<TextView>(R.id.base_tv_content)!!
        contentView.text = content
        contentView.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.base_tv_cancel)!!.setOnClickListener {
            dismiss()
            listener?.callback(false)
        }
        findViewById<View>(R.id.base_tv_confirm)!!.setOnClickListener {
            dismiss()
            listener?.callback(true)
        }
    }
}
