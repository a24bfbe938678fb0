package cn.telroto.lark.adapter

import android.text.TextWatcher
import android.widget.EditText

/**
 * A recycled row's EditText keeps the watcher of its last binding in its tag, so the next binding
 * can remove it before its text is set again.
 */
fun EditText.removeRowTextWatcher() {
    (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
}

/**
 * Replaces whatever the tag held, so these rows cannot use the tag for anything else.
 */
fun EditText.addRowTextWatcher(watcher: TextWatcher) {
    addTextChangedListener(watcher)
    tag = watcher
}
