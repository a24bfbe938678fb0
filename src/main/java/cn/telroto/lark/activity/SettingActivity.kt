/*
 * Settings screen that shows the app version and routes taps to back, logout, about us and
 * privacy. Logout first asks for confirmation in a dialog. On confirm, it clears the stored token
 * and service list, then opens LoginActivity as the root of a fresh task.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.dialog.ReminderDialog
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.R
import cn.telroto.lark.contract.SettingContract
import cn.telroto.lark.model.SettingModel
import cn.telroto.lark.presenter.SettingPresenter
import cn.telroto.lark.utils.AppTool
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseMVPActivity<SettingPresenter, SettingModel>(), SettingContract.View {

    override fun setUpData() {
        tv_title.text = "设置"
        tv_current_version.text = AppTool.getVersionName(mContext)
    }

    override fun setUpView() {
        // Each listener is this activity, so every tap is handled in rxClick by view id.
        iv_back.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        lly_about_us.setOnClickListener(this)
        lly_about.setOnClickListener(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_setting
    }


    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_logout -> DialogUtils.getInstance()
                .reminderDialog(
                    this@SettingActivity,
                    "确定退出登录？",
                    object : ReminderDialog.OnDoubleClickListener {
                        // Only a true clickType acts; any other choice leaves the session
                        // untouched.
                        override fun callback(clickType: Boolean) {
                            if (clickType) {
                                // Clearing the token here means later screens that build the
                                // lark_token cookie send an empty value until the user signs in
                                // again.
                                SPUtil.setSpToken("")
                                SPUtil.setSpSeviceList(null)
                                // CLEAR_TASK with NEW_TASK removes every activity in the task,
                                // this one included, so back cannot return to signed-in screens
                                // and no finish() is needed.
                                startActivity(Intent(this@SettingActivity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                        }
                    }).show()
            R.id.lly_about_us -> {
                startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java))
            }
            R.id.lly_about -> startActivity(Intent(mContext, UserPrivacyActivity::class.java))
        }
    }
}
