/*
 * Drives the task workflow end to end against the stub back end. Each test logs in, opens a
 * workbench tile, and acts on list rows, dialogs and form screens. It then checks both what the UI
 * shows and what the server's store now holds. stored() reads a Store list by reflection and
 * round-trips it through Gson into JsonObject rows, and task, openTasks and order filter those
 * rows by id. The tests rely on the store's starting data, in which task 5001 has no assignee and
 * task 5002 of order 3002 sits in the user's to-do list.
 */
package cn.telroto.lark

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Store
import cn.telroto.baselibrary.dialog.ReminderDialog
import cn.telroto.lark.activity.ExamineActivity
import cn.telroto.lark.activity.MainActivity
import cn.telroto.lark.activity.OprateActivity
import cn.telroto.lark.activity.OrderExaminDetailActivity
import cn.telroto.lark.activity.ParameterCheckActivity
import cn.telroto.lark.activity.StartWorkflowActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 12: claim list, to-do list, handling a task's form, approving, order credit checks. */
class TasksTest : LarkTest() {

    /** The stand-in's list [name] as JSON rows (Kotlin here can't read Store's nested classes). */
    private fun stored(name: String): List<JsonObject> =
        Gson().toJsonTree(Store::class.java.getMethod(name).invoke(server.store())).asJsonArray.map { it.asJsonObject }

    /**
     * Returns null both when the key is absent and when it holds JSON null, so assertNull passes
     * for a cleared field either way.
     */
    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    /**
     * first throws NoSuchElementException when no row has the id, which fails the test instead of
     * yielding null.
     */
    private fun task(id: String) = stored("tasks").first { it.str("taskId") == id }

    /**
     * Only rows whose state is "open" count, so finished steps of the same order are ignored. An
     * empty list means the order has no pending step left.
     */
    private fun openTasks(orderId: String) = stored("tasks").filter { it.str("orderId") == orderId && it.str("state") == "open" }

    private fun order(id: String) = stored("orders").first { it.str("orderId") == id }

    /** The first [count] bound rows of the screen's list [listId]. */
    private fun Activity.rows(count: Int, listId: Int = R.id.rv_list): List<View> {
        // A list in an unattached test window binds no rows until it is measured and laid out, so
        // the condition below does both on every check.
        val rv = findViewById<RecyclerView>(listId)
        waitFor("$count rows") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
            // The 9000 px tall viewport lets many rows bind in one pass.
            // findViewHolderForAdapterPosition returns null for any position that is not laid out.
            rv.layout(0, 0, 1080, 9000)
            ((rv.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0) >= count && rv.findViewHolderForAdapterPosition(count - 1) != null
        }
        // The holder at count‑1 was seen by the condition, and layout fills from position 0
        // downward, so every lower position is bound too.
        return (0 until count).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Unlike rows, this reads the adapter's data size without any layout, so it counts loaded
     * items even when none are bound. It throws ClassCastException if the adapter is not a
     * BaseQuickAdapter.
     */
    private fun Activity.rowCount() = (findViewById<RecyclerView>(R.id.rv_list).adapter as BaseQuickAdapter<*, *>).data.size

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /** Opens the workbench tile [tile] and returns the task list it starts. */
    private fun MainActivity.tasks(tile: Int): Activity {
        click(tile)
        return next(this)
    }

    /** Opens the first to-do task's form: to-do list → tv_dispose → the screen the app picks. */
    private fun disposeFirstTodo(main: MainActivity): Activity {
        val todo = main.tasks(R.id.lly_todo)
        // Only the top row is opened. In these tests that row is task 5002 of order 3002.
        todo.rows(1)[0].click(R.id.tv_dispose)
        // The screen that opens depends on the task's step: ExamineActivity for a review step, and
        // StartWorkflowActivity for the supplement step in the returned-order test.
        return waitForStarted(todo)
    }

    /** Taps an approval button on ExamineActivity, types the opinion and submits; returns the approval screen. */
    private fun decide(examine: Activity, button: Int, opinion: String): Activity {
        examine.click(button)
        val detail = next(examine)
        assertEquals(OrderExaminDetailActivity::class.java, detail.javaClass)
        // Row index 3 of the approval list carries the opinion field. The reject test passes ""
        // here to trigger the empty-opinion check.
        detail.rows(4, R.id.recyclerview)[3].findViewById<EditText>(R.id.edt_mult).setText(opinion)
        detail.click(R.id.tv_submit)
        return detail
    }

    @Test
    fun claimingATaskMovesItToTheToDoListAndOpensItsApprovalForm() {
        val main = login()
        // The badge only turns visible once the workbench counts have loaded, so its text is read
        // only after that.
        waitFor("claim badge") { main.findViewById<View>(R.id.tv_claim).visibility == View.VISIBLE }
        assertEquals("1", main.text(R.id.tv_claim))
        val claims = main.tasks(R.id.lly_claim)
        assertEquals("待认领", claims.text(R.id.tv_title))
        val row = claims.rows(1)[0]
        // Rows in the claim list hide the dispose button; only claiming is offered there.
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_dispose).visibility)
        row.click(R.id.tv_take)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确认认领此订单？认领后不可撤回，请谨慎操作", dialog.findViewById<TextView>(R.id.base_tv_content).text.toString())
        dialog.findViewById<View>(R.id.base_tv_confirm).performClick()
        // Confirming the claim goes straight to the task's approval screen, and the store records
        // user 1001 as assignee.
        assertEquals(ExamineActivity::class.java, waitForStarted(claims).javaClass)
        assertEquals("1001", task("5001").str("assignee"))
        // autoRefresh reloads the workbench counts. After one claim the claim badge hides and the
        // to-do count rises from 1 to 2.
        main.findViewById<SmartRefreshLayout>(R.id.rl_work).autoRefresh()
        waitFor("claim badge gone") { main.findViewById<View>(R.id.tv_claim).visibility == View.GONE }
        assertEquals("2", main.text(R.id.tv_todo))
    }

    @Test
    fun releasedTaskGoesBackToTheClaimListAndAMutedConfirmationIsSkipped() {
        val main = login()
        val todo = main.tasks(R.id.lly_todo)
        assertEquals("待处理", todo.text(R.id.tv_title))
        val row = todo.rows(1)[0]
        assertEquals("LK202401060002", row.findViewById<TextView>(R.id.tv_order_id).text.toString())
        // iv_transfert releases the task, which clears its assignee in the store.
        row.click(R.id.iv_transfert)
        waitForToast("取消认领成功")
        assertNull(task("5002").str("assignee"))
        // After the release the to-do list reloads and holds no rows.
        waitFor("to-do list reloaded empty") { todo.rowCount() == 0 }

        val claims = main.tasks(R.id.lly_claim)
        val rows = claims.rows(2)
        rows[0].click(R.id.tv_take)
        val dialog = ShadowDialog.getLatestDialog()
        // Ticking the checkbox before confirming makes later claims skip this confirmation dialog.
        dialog.findViewById<CheckBox>(R.id.base_cb_not_tips).isChecked = true
        dialog.findViewById<View>(R.id.base_tv_confirm).performClick()
        waitForStarted(claims)
        // Snapshot of how many ReminderDialogs have been shown so far, to prove the second claim
        // adds none.
        val shown = ShadowDialog.getShownDialogs().count { it is ReminderDialog }
        rows[1].click(R.id.tv_take)
        waitForStarted(claims)
        assertEquals(shown, ShadowDialog.getShownDialogs().count { it is ReminderDialog })
        assertEquals("1001", task("5001").str("assignee"))
        assertEquals("1001", task("5002").str("assignee"))
    }

    @Test
    fun approvingWithAnAdjustedCreditLineSendsTheOrderToFinalReview() {
        val main = login()
        val examine = disposeFirstTodo(main)
        assertEquals(ExamineActivity::class.java, examine.javaClass)
        assertEquals(listOf("通过", "拒绝", "退回"), listOf(R.id.tv_yes, R.id.tv_refuse, R.id.tv_back).map { examine.text(it) })
        examine.click(R.id.tv_yes)
        // Keeps the intent started for a result so that the approval screen's result code can be
        // handed back to examine afterwards.
        val request = shadowOf(examine).peekNextStartedActivityForResult().intent
        val detail = next(examine)
        val amount = detail.rows(2, R.id.recyclerview)[1].findViewById<EditText>(R.id.edit_value)
        // The monthly figure before the adjustment, compared after the recalculation to prove it
        // changed.
        val monthly = detail.rows(3, R.id.recyclerview)[2].findViewById<EditText>(R.id.edit_value).text.toString()
        amount.setText("80000")
        // tv_after_formula sends the new amount of 80000 for recalculation; the monthly value must
        // differ afterwards.
        detail.click(R.id.tv_after_formula)
        waitForToast("资信额度调整成功")
        assertNotEquals(monthly, detail.rows(3, R.id.recyclerview)[2].findViewById<EditText>(R.id.edit_value).text.toString())
        detail.rows(4, R.id.recyclerview)[3].findViewById<EditText>(R.id.edt_mult).setText("资料齐全")
        detail.click(R.id.tv_submit)
        waitForToast("审批成功")
        // Approving through tv_yes stores result "1" and the typed opinion in the task's form.
        assertEquals("1", task("5002").str("result"))
        assertEquals("资料齐全", task("5002").getAsJsonObject("form").str("approve_opinion"))
        // Approval leaves exactly one open task for the order, the final-review step.
        assertEquals(listOf("终审"), openTasks("3002").map { it.str("name") })
        // Robolectric does not deliver activity results by itself. Passing the approval screen's
        // result code back makes examine finish.
        shadowOf(examine).receiveResult(request, shadowOf(detail).resultCode, null)
        assertTrue(examine.isFinishing)
    }

    @Test
    fun rejectingNeedsAnOpinionAndRefusesTheOrder() {
        val main = login()
        val examine = disposeFirstTodo(main)
        val detail = decide(examine, R.id.tv_refuse, "")
        waitForToast("请完善审批意见")
        // With an empty opinion the submission is refused on the device, so the task stays open.
        assertEquals("open", task("5002").str("state"))
        detail.rows(4, R.id.recyclerview)[3].findViewById<EditText>(R.id.edt_mult).setText("首付不足")
        detail.click(R.id.tv_submit)
        waitForToast("审批成功")
        assertEquals("2", task("5002").str("result"))
        // Rejection stores result "2", sets the order status to 0 and leaves no open task, which
        // ends the workflow.
        assertEquals(0, order("3002").get("status").asInt)
        assertTrue(openTasks("3002").isEmpty())
    }

    @Test
    fun aReturnedOrderIsCompletedOnItsFormAndGoesBackToFirstReview() {
        val main = login()
        decide(disposeFirstTodo(main), R.id.tv_back, "补充收入证明")
        waitForToast("审批成功")
        // Returning the order replaces the review step with a single open supplement step.
        assertEquals(listOf("补充资料"), openTasks("3002").map { it.str("name") })

        val form = disposeFirstTodo(main)
        assertEquals(StartWorkflowActivity::class.java, form.javaClass)
        val groups = form.rows(2, R.id.recyclerview)
        // Group row 1 opens the customer data group; its row 2 holds the customer name.
        groups[1].performClick()
        val group = next(form)
        val name = group.rows(5, R.id.recyclerview)[2].findViewById<EditText>(R.id.edit_value)
        assertEquals("王芳", name.text.toString())
        name.setText("")
        group.click(R.id.tv_save_draft)
        waitForToast("暂存成功")
        // Saving a draft writes the fields to the task's stash. The card number is kept, and the
        // cleared name is stored as absent or null.
        val stash = openTasks("3002")[0].getAsJsonObject("stash")
        assertEquals("330102198811116789", stash.str("customer_cardNo"))
        assertNull(stash.str("customer_customerName"))
        group.onBackPressed()

        form.click(R.id.tv_confirm)
        waitFor("submit confirmation") { ShadowDialog.getLatestDialog() is ReminderDialog && ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_confirm).performClick()
        // Submitting with the name empty is refused with a prompt, and the step stays open.
        waitForToast("请完善客户姓名")
        assertEquals("open", openTasks("3002")[0].str("state"))

        groups[1].performClick()
        val again = next(form)
        again.rows(5, R.id.recyclerview)[2].findViewById<EditText>(R.id.edit_value).setText("王芳芳")
        again.onBackPressed()
        form.click(R.id.tv_confirm)
        waitFor("submit confirmation") { ShadowDialog.getLatestDialog().isShowing && ShadowDialog.getLatestDialog() is ReminderDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_confirm).performClick()
        waitForToast("补充资料成功")
        // A complete submission sends the order back to first review and copies the edited name
        // onto the order's form.
        assertEquals(listOf("初审"), openTasks("3002").map { it.str("name") })
        assertEquals("王芳芳", order("3002").getAsJsonObject("form").str("customer_customerName"))
    }

    @Test
    fun creditChecksRunTheTickedServicesAndBuildTheRiskReports() {
        val main = login()
        val examine = disposeFirstTodo(main)
        examine.click(R.id.tv_opration)
        val oprate = next(examine)
        assertEquals(OprateActivity::class.java, oprate.javaClass)
        // Baseline record count, so that exactly one new query record can be checked.
        val records = stored("records").size

        oprate.rows(2)[1].performClick()
        val person = next(oprate)
        assertEquals(ParameterCheckActivity::class.java, person.javaClass)
        assertEquals("个人风险排查", person.rows(1)[0].findViewById<TextView>(R.id.tv_label).text.toString())
        person.click(R.id.tv_submit)
        // Submitting with no service ticked is refused before any request is sent.
        waitForToast("请选择要查询的类型")
        person.rows(1)[0].click(R.id.check)
        person.click(R.id.tv_submit)
        waitForToast("请求服务成功")
        assertEquals(records + 1, stored("records").size)
        assertEquals("personalRisk", stored("records").last().str("servicesCode"))

        // Operation row 0 opens the party check. Ticking both parties yields risk reports of types
        // "1" and "2" for order 3002.
        oprate.rows(1)[0].performClick()
        val risk = next(oprate)
        val parties = risk.rows(2)
        assertEquals("主贷人", parties[0].findViewById<TextView>(R.id.tv_label).text.toString())
        parties[0].click(R.id.check)
        risk.rows(2)[1].click(R.id.check)
        risk.click(R.id.tv_submit)
        waitForToast("请求服务成功")
        assertEquals(setOf("1", "2"), stored("riskReports").filter { it.str("orderId") == "3002" }.map { it.str("type") }.toSet())
    }
}
