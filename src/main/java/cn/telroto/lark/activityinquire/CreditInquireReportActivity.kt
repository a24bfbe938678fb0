/*
 * Shows the credit query result screen: onCreate calls setUpView, which sets the header title,
 * registers the back arrow and calls initList.
 */
package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R

class CreditInquireReportActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpView()
    }

    private fun setUpView() {
        findViewById<TextView>(R.id.tv_title).text = "个人信用查询结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        initList()
    }

    private fun initList() {

    }

    /**
     * Only the back arrow is handled, which closes the screen.
     */
    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_credit_inquire_report
    }
}
