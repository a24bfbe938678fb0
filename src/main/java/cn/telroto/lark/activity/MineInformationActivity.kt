/*
 * Shows the user's profile fields, read from the user information that SPUtil stores, on a titled
 * screen whose back button closes it.
 */
package cn.telroto.lark.activity

import android.os.Bundle
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.R

import kotlinx.android.synthetic.main.activity_mine_information.*

class MineInformationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tv_title.text = "我的资料"

        iv_back.setOnClickListener(this)

        // Each field reads the stored user information again. The values are set once in onCreate
        // and are not refreshed while the screen stays open.
        tv_name.text = SPUtil.getSpUserInformation().userName
        tv_username.text = SPUtil.getSpUserInformation().userCode
        tv_organization_name.text = SPUtil.getSpUserInformation().orgName
        tv_phone.text = SPUtil.getSpUserInformation().userPhone
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_mine_information
}
