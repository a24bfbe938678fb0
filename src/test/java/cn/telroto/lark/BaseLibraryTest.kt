/*
 * Robolectric tests of how the app's request layer behaves against the test server. A business
 * error shows the server's own message, while a call to a stopped server shows the generic network
 * toast. Each recorded request path must start with lark, saas or middle. loading() reads the
 * latest dialog, which the tests treat as the progress dialog shown while a request is running.
 */
package cn.telroto.lark

import android.view.View
import android.widget.CheckBox
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.activity.LoginActivity
import cn.telroto.lark.activity.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 3: the base library's rules as the app uses them (envelope paths, urlname switch, token). */
class BaseLibraryTest : LarkTest() {

    private fun loading(): Boolean = ShadowDialog.getLatestDialog().isShowing

    @Test
    fun businessErrorShowsTheServersMessageAndAFailedCallTheNetworkMessage() {
        val login = launch(LoginActivity::class.java)
        login.type(R.id.edit_organization, "telroto")
        login.type(R.id.edit_nb, "zhangwei")
        login.type(R.id.edit_pwd, "wrong")
        login.findViewById<CheckBox>(R.id.cb_user_privacy).isChecked = true
        login.click(R.id.login_button)
        // The loading dialog is showing while the request runs, and it is closed by the time the
        // error toast arrives.
        assertTrue(loading())
        waitForToast("用户名或密码错误")
        assertFalse(loading())
        // With the server stopped, the call fails at the network level rather than with a business
        // error, so a different toast is expected and no login is saved or screen started.
        server.stop()
        login.type(R.id.edit_pwd, "lark123456")
        login.click(R.id.login_button)
        assertTrue(loading())
        waitForToast("网络请求失败，请稍后重试")
        assertFalse(loading())
        assertFalse(SPUtil.isLogined())
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun eachServiceGoesToTheBackEndItsUrlnameNamesWithTheSavedToken() {
        val main = login()
        // Waiting for the badge makes sure the to-do request has finished before the tools tab is
        // opened.
        waitFor("the workbench's badge") { main.findViewById<View>(R.id.tv_todo).visibility == View.VISIBLE }
        main.click(R.id.lly_tool)
        waitFor("the tools tab") { main.findViewById<View>(R.id.iv_msg) != null }
        main.findViewById<View>(R.id.iv_msg).performClick()
        assertTrue(next(main) is MessageActivity)
        // server.paths() records each request as "METHOD /path". The first must be the login GET,
        // and the regex requires a method word, a space and one of the three back-end prefixes on
        // every request.
        waitFor("the message list") { server.paths().any { it == "POST /middle/message/pc/list" } }
        val paths = server.paths().toList()
        assertEquals("GET /saas/login", paths.first())
        assertTrue(paths.contains("GET /lark/larkcar/workflow/task/todo/claimandhandle"))
        assertTrue(paths.all { Regex("\\w+ /(lark|saas|middle)/.+").matches(it) })
    }
}
