package cn.telroto.lark

import android.app.Application

import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.ToastHelper

/**
 * Gives the base library the application context it keeps for preferences and toasts.
 */
class LarkApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This runs before any activity, so both helpers are ready before their first use.
        SPUtil.init(this)
        ToastHelper.init(this)
    }
}
