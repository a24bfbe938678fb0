package cn.telroto.lark

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import cn.telroto.lark.activity.LoginActivity
import cn.telroto.lark.activity.MainActivity
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.LocationUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
        // The port has to match the one BaseConstants.SERVER_URL names, or the app's requests
        // reach nothing. Each start brings fresh data, so records one test adds never reach the
        // next.
        server = StubServer.start(8686)
        // a fresh process: the forms' process-wide state starts empty, as on a real start
        FormConstant.calculateFinanceResponse = null
        // These fields live for the whole JVM, which Robolectric shares across tests. Without the
        // reset, a product or a calculation left by an earlier test would make the "waitFor
        // productContent" steps pass at once.
        FormConstant.productContent = null
        FormConstant.formFieldList = arrayListOf()
        FormConstant.formDetailList = linkedMapOf()
        // The cached fix is a private static field, so it is cleared by reflection; set(null, …)
        // only works on a static field. A fix left by an earlier test would let a save skip the
        // wait for the first location.
        LocationUtil::class.java.getDeclaredField("mLocation").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds; the app's requests answer on it from an io thread. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        // Ten second deadline. The 20 ms sleep gives the io thread time to post its answer before
        // the next idle runs it.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            // Responses are posted to the main looper, which Robolectric runs only when told, so
            // it is idled on every pass.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        // The label is what [what] names, so a timeout says which step hung.
        fail("timed out waiting for $what")
    }

    /**
     * Null until some toast has been shown in this test.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitForToast(text: String) = waitFor("toast $text") { toast() == text }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out before the caller touches them.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent()).setup().get()

    /** The activity that [from] started last, launched with its intent, as Android would. */
    fun next(from: Activity): Activity {
        // nextStartedActivity consumes the intent, so each start can be taken only once.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    fun waitForStarted(from: Activity): Activity {
        // Peeks without consuming, so next() below still finds the intent.
        waitFor("an activity to start") { shadowOf(from).peekNextStartedActivity() != null }
        return next(from)
    }

    /** Adds [count] in-approval orders of the stand-in's user, copies of order 3001, each with its own customer. */
    fun addOrders(count: Int) {
        @Suppress("UNCHECKED_CAST")
        val orders = server.store().javaClass.getMethod("orders").invoke(server.store()) as MutableList<Any>
        val model = orders.first { it.javaClass.getField("orderId").get(it) == "3001" }
        repeat(count) { i ->
            orders.add(model.javaClass.getDeclaredConstructor().newInstance().also { order ->
                model.javaClass.fields.forEach { it.set(order, it.get(model)) }
                // Ids run from 9000, e.g. count 3 gives 9000, 9001 and 9002, each unique as long
                // as the store holds no order with such an id.
                order.javaClass.getField("orderId").set(order, "${9000 + i}")
                order.javaClass.getField("orderNo").set(order, "LK20240201${1000 + i}")
                @Suppress("UNCHECKED_CAST")
                order.javaClass.getField("form").set(order, LinkedHashMap(model.javaClass.getField("form").get(model) as Map<String, Any?>).apply {
                    put("customer_customerName", "客户$i")
                    // 14 digits plus a four-digit counter keeps each card number 18 characters
                    // long.
                    put("customer_cardNo", "11010119900101${1000 + i}")
                })
            })
        }
    }

    /**
     * [list] shows its first page of six; the stand-in goes away, so the next page, asked for by the footer,
     * fails; it comes back with [data] laid in again and the footer is tapped. Returns the rows the list then holds.
     */
    fun rowsAfterAFailedPage(list: RecyclerView, data: () -> Unit): Int {
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // A list 100000 px tall lays out and binds every row, the footer included; only bound rows
        // have view holders.
        val layout = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 100000)
        }
        waitFor("the first page") { adapter.data.size == 6 }
        // With the server down, laying out the list binds the footer, which asks for the next
        // page, and that request fails.
        server.stop()
        layout()
        waitForToast("网络请求失败，请稍后重试")
        // Same port, since the app's address is fixed. The new server has fresh data, so [data]
        // adds the rows again.
        server = StubServer.start(8686)
        data()
        layout()
        // With six rows, position 6 is the footer; tapping it asks for the failed page again.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        layout()
        waitFor("the next page") { adapter.data.size > 6 }
        return adapter.data.size
    }

    /** A row holder of [adapter] in a plain activity: binding it to one position after another is what recycling does. */
    fun <K : BaseViewHolder> holderOf(adapter: BaseQuickAdapter<*, K>): K =
        adapter.createViewHolder(FrameLayout(launch(Activity::class.java)), adapter.getItemViewType(0))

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
