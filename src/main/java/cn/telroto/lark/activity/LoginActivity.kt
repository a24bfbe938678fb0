/*
 * Signs in with organization, account and password, and has a toggle between a password panel and
 * a code panel. isPWD picks the mode. setView shows the matching panel and labels the toggle with
 * the other mode. A login click checks the fields in a fixed order and passes them to the
 * presenter, which calls loginSuccess to open the main screen. The code button starts a 60-second
 * countdown that keeps it disabled until the countdown finishes.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.LogUtil
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.baselibrary.widget.ClearEditText
import cn.telroto.lark.R
import cn.telroto.lark.contract.LoginContract
import cn.telroto.lark.model.LoginModel
import cn.telroto.lark.presenter.LoginPresenter

class LoginActivity : BaseMVPActivity<LoginPresenter, LoginModel>(), LoginContract.View {
    override fun getLayoutResourceId(): Int = R.layout.activity_login

    /**
     * true means password mode, which is the mode shown on first display.
     */
    private var isPWD: Boolean = true
    override fun loginSuccess() {
        LogUtil.d("登录成功")
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen, so Back from the main screen does not return here.
        finish()
    }

    override fun setUpView() {
        // A saved login skips straight to the main screen. finish() does not return, so the rest
        // of setup still runs on this instance.
        if (SPUtil.isLogined()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        setView()
        findViewById<TextView>(R.id.login_button).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_exchange).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_take_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_user_privacy).setOnClickListener(this)

    }

    override fun setUpData() {
        // Pre-fills organization and account from stored preferences and leaves the password
        // empty.
        findViewById<ClearEditText>(R.id.edit_organization).setText(SPUtil.getSpOrgansization())
        findViewById<ClearEditText>(R.id.edit_nb).setText(SPUtil.getSpUmber())
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.tv_user_privacy -> {
                startActivity(Intent(mContext,UserPrivacyActivity::class.java))
            }
            R.id.login_button -> {
                // The checks run in order and stop at the first failure with a toast:
                // organization, privacy consent, then, in password mode, account and password.
                if (findViewById<ClearEditText>(R.id.edit_organization).text.toString().isEmpty()) {
                    ToastHelper.getInstance().show("请输入组织名称")
                    return
                }
                if (!findViewById<CheckBox>(R.id.cb_user_privacy).isChecked) {
                    ToastHelper.getInstance().show("请先勾选同意隐私政策和用户协议")
                    return
                }
                if (isPWD) {

                    if (findViewById<ClearEditText>(R.id.edit_nb).text.toString().isEmpty()) {
                        ToastHelper.getInstance().show("请输入账号")
                        return
                    }
                    if (findViewById<ClearEditText>(R.id.edit_pwd).text.toString().isEmpty()) {
                        ToastHelper.getInstance().show("请输入密码")
                        return
                    }
                    // The fourth argument is passed as an empty string on this password path.
                    mPresenter.login(findViewById<ClearEditText>(R.id.edit_organization).text.toString(), findViewById<ClearEditText>(R.id.edit_nb).text.toString(), findViewById<ClearEditText>(R.id.edit_pwd).text.toString(), "")
                }
            }
            R.id.tv_exchange -> {
               // Flips the mode and redraws the panels. Text already typed in either panel stays
               // in place.
               isPWD = !isPWD
                setView()
            }
            R.id.tv_take_code ->countDownTimer.start()
        }
    }

    private fun setView() {
        // Both panels are hidden first, so exactly one is visible after the branch below.
        findViewById<LinearLayout>(R.id.lly_pwd).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lly_code).visibility = View.GONE
        if(isPWD){
            findViewById<LinearLayout>(R.id.lly_pwd).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_exchange).text = resources.getString(R.string.login_with_code)
        }else{
            findViewById<LinearLayout>(R.id.lly_code).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_exchange).text = resources.getString(R.string.login_with_password)
        }
    }

    /**
     * Runs 60 000 ms in total with a 1 ms tick interval, so the label is rewritten on every tick.
     * It is kept as a property so onDestroy can cancel this same instance.
     */
    var countDownTimer: CountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds the seconds down: 59 999 ms left shows 59.
            val time = millisUntilFinished / 1000
            findViewById<TextView>(R.id.tv_take_code).text = "重新发送($time)"
            // Disabling on each tick keeps the button from restarting the timer while it counts
            // down.
            findViewById<TextView>(R.id.tv_take_code).isEnabled = false
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.tv_take_code).text = resources.getString(R.string.login_take_code)
            findViewById<TextView>(R.id.tv_take_code).isEnabled = true
        }
    }

    override fun onDestroy() {
        // Stops the ticks, which would otherwise keep writing to this activity's views after it is
        // destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
