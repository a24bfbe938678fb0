package cn.telroto.lark

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.StubServer
import cn.telroto.lark.activity.LoginActivity
import cn.telroto.lark.activity.MainActivity
import cn.telroto.lark.utils.FormConstant
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Base of the job tests: the back-end stand-in runs on the port that BaseConstants.SERVER_URL names
 * (fresh data each test), and the app runs on Robolectric as the device.
 */
@RunWith(RobolectricTestRunner::class)
abstract class LarkTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(8686)
        // a fresh process: the forms' process-wide state starts empty, as on a real start
        FormConstant.calculateFinanceResponse = null
        FormConstant.productContent = null
        FormConstant.formFieldList = arrayListOf()
        FormConstant.formDetailList = linkedMapOf()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds; the app's requests answer on it from an io thread. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitForToast(text: String) = waitFor("toast $text") { toast() == text }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent()).setup().get()

    /** The activity that [from] started last, launched with its intent, as Android would. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    fun waitForStarted(from: Activity): Activity {
        waitFor("an activity to start") { shadowOf(from).peekNextStartedActivity() != null }
        return next(from)
    }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Logs in on the launcher's login screen with the stand-in's user; returns MainActivity. */
    fun login(): MainActivity {
        val login = launch(LoginActivity::class.java)
        login.type(R.id.edit_organization, "telroto")
        login.type(R.id.edit_nb, "zhangwei")
        login.type(R.id.edit_pwd, "lark123456")
        login.findViewById<android.widget.CheckBox>(R.id.cb_user_privacy).isChecked = true
        login.click(R.id.login_button)
        return waitForStarted(login) as MainActivity
    }
}
