/*
 * Shows the app name and version from AppTool under a fixed title, with the version prefixed by
 * "V", so "1.2.0" shows "V1.2.0". Clicks on the back arrow reach rxClick, which closes the screen.
 */
package cn.telroto.lark.activity

import android.os.Bundle
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.utils.AppTool

import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * 关于我们：应用名与当前版本
 */
class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tv_title.text = "关于我们"
        iv_back.setOnClickListener(this)

        tv_app_name.text = AppTool.getAppName(mContext)
        tv_version.text = "V${AppTool.getVersionName(mContext)}"
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_about_us
}
