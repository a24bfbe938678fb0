package cn.telroto.baselibrary.utils

import android.app.Activity

object DisplayUtil {

    /** Width of the activity's display in px. */
    @JvmStatic
    fun getWindowWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
