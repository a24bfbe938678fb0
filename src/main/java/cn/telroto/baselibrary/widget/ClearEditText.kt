/*
 * The clear mark is the right compound drawable. updateClearMark adds or removes it on each text
 * change and focus change, and it keeps the other three drawables as they are. onTouchEvent treats
 * a release over the right drawable area as a tap on the mark.
 */
package cn.telroto.baselibrary.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An edit text that shows a clear mark at its end while it has focus and text; touching the
 * mark empties it.
 */
class ClearEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private val clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)!!.apply {
        // The bounds are half the intrinsic size. setCompoundDrawables uses the drawable's own
        // bounds, so the mark is drawn at this size.
        setBounds(0, 0, intrinsicWidth / 2, intrinsicHeight / 2)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateClearMark()
            }
        })
        // This runs at construction so initial text and focus are reflected before any change
        // happens.
        updateClearMark()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearMark()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight) {
            // Emptying the text fires afterTextChanged, which removes the mark. Returning true
            // consumes the release, so the tap does not also reach the edit text.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun updateClearMark() {
        val show = hasFocus() && !text.isNullOrEmpty()
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], if (show) clearDrawable else null, compoundDrawables[3])
    }
}
