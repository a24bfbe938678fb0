/*
 * Shows the activity_first layout under a transparent status bar, which is set right after the
 * base onCreate.
 */
package cn.telroto.lark.activity

import android.os.Bundle

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R

class FirstActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)

    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_first
    }

}
