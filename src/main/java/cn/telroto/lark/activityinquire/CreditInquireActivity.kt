/*
 * Shows a static credit query screen whose only behaviour is setting the header title and closing
 * on the back arrow.
 */
package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R

/**
 * 个人信用查询
 * */
class CreditInquireActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "个人信用查询"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_credit
    }

    /**
     * Only the back arrow is handled; clicks on any other view do nothing.
     */
    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }
}
