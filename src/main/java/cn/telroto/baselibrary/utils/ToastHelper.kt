package cn.telroto.baselibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * Toasts on the application context, so they work without a screen. init must run first (the
 * application does it).
 */
class ToastHelper private constructor() {

    fun show(msg: String?) {
        // Null or empty messages are dropped without a toast, so callers can pass error texts as
        // they get them.
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /** A warning: shown longer, in the middle of the screen. */
    fun showWarmToast(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            val toast = Toast.makeText(context, msg, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context
        private val instance = ToastHelper()

        @JvmStatic
        fun init(context: Context) {
            // The application context lives as long as the process.
            this.context = context.applicationContext
        }

        @JvmStatic
        fun getInstance(): ToastHelper = instance
    }
}
