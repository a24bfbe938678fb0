/*
 * Robolectric tests that drive the login screen, the main screen's three tabs, logout from
 * settings, and the profile, privacy and about screens. They check views, toasts, the login saved
 * through SPUtil and how many requests the test server saw. The private extensions on MainActivity
 * find tab fragments by their container id and treat the one that is not hidden as the current
 * tab. A tab click is paired with idling the main looper, so the fragment switch has run before
 * the shown fragment is read. Most tests start from login(), which the tests use as returning the
 * MainActivity after a successful login.
 */
package cn.telroto.lark

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.activity.AboutUsActivity
import cn.telroto.lark.activity.LoginActivity
import cn.telroto.lark.activity.MainActivity
import cn.telroto.lark.activity.MineInformationActivity
import cn.telroto.lark.activity.SettingActivity
import cn.telroto.lark.activity.UserPrivacyActivity
import cn.telroto.lark.fragment.MineFragment
import cn.telroto.lark.fragment.ToolFragment
import cn.telroto.lark.fragment.WorkBenchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 8: log in, stay logged in, switch tabs, log out, profile, privacy and about. */
class AccountTest : LarkTest() {

    /**
     * Only fragments whose id is the container R.id.fl_main count as tabs, so the size check in
     * the tab test ignores any other fragment the manager holds.
     */
    private fun MainActivity.tabs(): List<Fragment> = supportFragmentManager.fragments.filter { it.id == R.id.fl_main }

    /**
     * single fails if no tab or more than one tab is visible, so every caller also asserts that
     * exactly one tab fragment is shown at a time.
     */
    private fun MainActivity.shown(): Fragment = tabs().single { !it.isHidden }

    private fun MainActivity.tab(id: Int): Fragment {
        click(id)
        // Idling the main looper runs whatever the click posted, such as a pending fragment
        // transaction, so shown() reads the tab after the switch and not the one before it.
        shadowOf(Looper.getMainLooper()).idle()
        return shown()
    }

    /**
     * The flags come in the fixed order work, tool, mine, so [true, false, false] means only the
     * workbench label is selected.
     */
    private fun MainActivity.selected(): List<Boolean> = listOf(R.id.tv_work, R.id.tv_tool, R.id.tv_mine).map { findViewById<View>(it).isSelected }

    /**
     * requireView throws if the fragment has no view yet, so this is only called on a tab that has
     * already been shown.
     */
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun logInOpensTheWorkbenchAndSavesTheLogin() {
        val main = login()
        assertTrue(main.shown() is WorkBenchFragment)
        assertEquals(listOf(true, false, false), main.selected())
        // The login is persisted here, and savedLoginGoesStraightToMain relies on that.
        assertTrue(SPUtil.isLogined())
        assertEquals("张伟", SPUtil.getSpUserInformation().userName)
    }

    @Test
    fun loginMistakesAreRefusedInTheCodesOrderAndNothingIsSent() {
        // Each click fixes one mistake while another is still present, so the toasts show the
        // order of the checks: organization, then the privacy box, then account, then password.
        val login = launch(LoginActivity::class.java)
        login.type(R.id.edit_nb, "zhangwei")
        login.type(R.id.edit_pwd, "lark123456")
        login.click(R.id.login_button)
        assertEquals("请输入组织名称", toast())
        login.type(R.id.edit_organization, "telroto")
        login.click(R.id.login_button)
        assertEquals("请先勾选同意隐私政策和用户协议", toast())
        login.findViewById<CheckBox>(R.id.cb_user_privacy).isChecked = true
        login.type(R.id.edit_nb, "")
        login.click(R.id.login_button)
        assertEquals("请输入账号", toast())
        login.type(R.id.edit_nb, "zhangwei")
        login.type(R.id.edit_pwd, "")
        login.click(R.id.login_button)
        assertEquals("请输入密码", toast())
        // Anything the clicks posted is drained first, so the null next activity and the zero
        // request count really mean that no check let the login through.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(0, server.requests())
    }

    @Test
    fun exchangeSwitchesToTheCodePanelAndBackAndTakeCodeCountsDown() {
        val login = launch(LoginActivity::class.java)
        val pwd = login.findViewById<View>(R.id.lly_pwd)
        val code = login.findViewById<View>(R.id.lly_code)
        val take = login.findViewById<View>(R.id.tv_take_code)
        login.click(R.id.tv_exchange)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(pwd.visibility, code.visibility))
        assertEquals(login.getString(R.string.login_with_password), login.text(R.id.tv_exchange))
        login.type(R.id.edit_organization, "telroto")
        login.findViewById<CheckBox>(R.id.cb_user_privacy).isChecked = true
        // No account is entered in code mode, and the zero-request check further down shows that
        // this click reaches no server.
        login.click(R.id.login_button)
        take.performClick()
        // The activity's countDownTimer is shadowed so ticks and the finish can be fired by hand
        // instead of waiting a minute of real time.
        val timer = shadowOf(login.countDownTimer)
        assertTrue(timer.hasStarted())
        // With 59999 ms left the label shows 59, so the seconds shown are the remaining
        // milliseconds divided by 1000 and truncated.
        timer.invokeTick(59999)
        assertEquals("重新发送(59)", login.text(R.id.tv_take_code))
        assertFalse(take.isEnabled)
        timer.invokeFinish()
        assertEquals(login.getString(R.string.login_take_code), login.text(R.id.tv_take_code))
        assertTrue(take.isEnabled)
        assertEquals(0, server.requests())
        login.click(R.id.tv_exchange)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(pwd.visibility, code.visibility))
        assertEquals(login.getString(R.string.login_with_code), login.text(R.id.tv_exchange))
    }

    @Test
    fun savedLoginGoesStraightToMain() {
        login()
        // The saved login from the earlier login() call makes LoginActivity finish at once and
        // start MainActivity.
        val launcher = launch(LoginActivity::class.java)
        assertTrue(launcher.isFinishing)
        assertTrue(next(launcher) is MainActivity)
    }

    @Test
    fun tabsShowTheirFragmentEachCreatedOnce() {
        val main = login()
        val work = main.shown()
        assertTrue(main.tab(R.id.lly_tool) is ToolFragment)
        assertEquals(listOf(false, true, false), main.selected())
        assertTrue(main.tab(R.id.lly_mine) is MineFragment)
        assertEquals(listOf(false, false, true), main.selected())
        // assertSame shows that going back to the workbench reuses the first instance instead of
        // creating a new fragment.
        assertSame(work, main.tab(R.id.lly_work))
        assertEquals(listOf(true, false, false), main.selected())
        main.tab(R.id.lly_tool)
        main.tab(R.id.lly_mine)
        // Each tab is visited twice, yet the container still holds three fragments, so hidden tabs
        // are kept and shown again rather than added again.
        assertEquals(3, main.tabs().size)
    }

    @Test
    fun logOutClearsTheSavedLoginAndTheFormComesBackPrefilled() {
        val main = login()
        main.tab(R.id.lly_mine).click(R.id.tv_setting)
        val setting = next(main) as SettingActivity
        setting.click(R.id.tv_logout)
        // Cancel in the confirm dialog keeps the login saved and starts nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_cancel).performClick()
        assertTrue(SPUtil.isLogined())
        assertNull(shadowOf(setting).nextStartedActivity)
        setting.click(R.id.tv_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_confirm).performClick()
        assertFalse(SPUtil.isLogined())
        // Unlike the saved-login launch, this login form stays open, with the organization and
        // account refilled and the password left empty.
        val form = next(setting) as LoginActivity
        assertFalse(form.isFinishing)
        assertEquals("telroto", form.text(R.id.edit_organization))
        assertEquals("zhangwei", form.text(R.id.edit_nb))
        assertEquals("", form.text(R.id.edit_pwd))
    }

    @Test
    fun profileShowsTheLoggedInUser() {
        val main = login()
        val mine = main.tab(R.id.lly_mine)
        assertEquals("张伟", mine.requireView().findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
        mine.click(R.id.tv_personal_detail)
        val profile = next(main) as MineInformationActivity
        // The profile values are read in the order of the listed view ids: name, username,
        // organization, phone.
        assertEquals(listOf("张伟", "YW1001", "杭州西湖门店", "13812345678"),
            listOf(R.id.tv_name, R.id.tv_username, R.id.tv_organization_name, R.id.tv_phone).map { profile.text(it) })
    }

    @Test
    fun privacyOpensFromLoginAndSettingsWhichShowsTheVersionAndAbout() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.tv_user_privacy)
        assertTrue((next(login) as UserPrivacyActivity).text(R.id.tv_content).startsWith("隐私政策和用户协议"))
        // SettingActivity is launched directly; the version reads 1.0.0 here and V1.0.0 on the
        // about screen.
        val setting = launch(SettingActivity::class.java)
        assertEquals("1.0.0", setting.text(R.id.tv_current_version))
        // The about row in settings opens the same UserPrivacyActivity content as the link on the
        // login form.
        setting.click(R.id.lly_about)
        assertTrue((next(setting) as UserPrivacyActivity).text(R.id.tv_content).startsWith("隐私政策和用户协议"))
        setting.click(R.id.lly_about_us)
        val about = next(setting) as AboutUsActivity
        assertEquals(listOf("Lark", "V1.0.0"), listOf(about.text(R.id.tv_app_name), about.text(R.id.tv_version)))
    }
}
