package cn.telroto.baselibrary.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtil {

    /** Makes the status bar transparent and lets the content run under it. */
    fun transparencyBar(activity: Activity) {
        val window = activity.window
        // The translucent flag must be cleared and system bar backgrounds enabled, or
        // statusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The flags are ORed onto the existing ones, so an earlier light-mode flag is kept.
        // Content is drawn under the bar; getStateHeight gives the inset.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons, for light backgrounds. */
    fun statusBarLightMode(activity: Activity) {
        val decorView = activity.window.decorView
        // This flag only has an effect from API 23.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Height of the status bar in px, 0 without an activity. */
    fun getStateHeight(activity: Activity?): Int {
        if (activity == null) {
            return 0
        }
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the system dimen is not found.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
