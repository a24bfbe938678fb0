/*
 * Robolectric tests of the workbench dashboard, the order lists, an order's detail screen, and the
 * screens it opens: sections, repayment plan, approval records, risk report and third-party
 * results. order(), status() and setStatus() reach the server's stored orders through reflection,
 * so a test can change what the server answers between two screens. openList() and openOrder()
 * chain login, a workbench tile and the next screen, returning only once rows are bound; a test
 * that calls openOrder twice therefore logs in twice. List rows are laid out at a tall fixed size
 * so every adapter position has a holder before its text is read. shownFields() turns a section's
 * fields into a name-to-value map and asserts that each one is disabled.
 */
package cn.telroto.lark

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.telroto.baselibrary.BaseConstants
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.activity.ExamineActivity
import cn.telroto.lark.activity.ExamineDetailActivity
import cn.telroto.lark.activity.ExamineRecordActivity
import cn.telroto.lark.activity.FinishClientActivity
import cn.telroto.lark.activity.FormalCustomerActivity
import cn.telroto.lark.activity.FormalCustomerSearchActivity
import cn.telroto.lark.activity.OrderCalculateResultActivity
import cn.telroto.lark.activity.OrderDetailServicesListActivity
import cn.telroto.lark.activity.RiskControlReportActivity
import cn.telroto.lark.activityinquire.VehicleViolationReportActivity
import cn.telroto.lark.adapter.ClientFinishAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.fragment.ExamineDetailFragment
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class OrdersTest : LarkTest() {

    /** The stand-in's order [id] (read through reflection: its nested classes are not visible to this compile). */
    private fun order(id: String): Any = (server.store().javaClass.getMethod("orders").invoke(server.store()) as List<*>)
        .first { it!!.javaClass.getField("orderId").get(it) == id }!!

    /**
     * getInt reads the field as a primitive int. setStatus writes the same field on the stored
     * object in place, so the server's next answer already reflects it.
     */
    private fun status(id: String) = order(id).let { it.javaClass.getField("status").getInt(it) }

    private fun setStatus(id: String, status: Int) = order(id).let { it.javaClass.getField("status").setInt(it, status) }

    /**
     * This is the claiming user in the dashboard test; only userId is set.
     */
    private val user1002 = JsonParser.parseString("""{"userId":"1002"}""").asJsonObject

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    private fun Activity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The bound row views of a list, laid out as a tall screen would show them. */
    private fun RecyclerView.rows(): List<View> {
        // The list is 20000 pixels tall so every row of these lists lies inside the laid-out area;
        // a position outside it has no holder and fails the !!. Positions come from the adapter's
        // data size, so a list with no data yields an empty list.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until (adapter as BaseQuickAdapter<*, *>).data.size).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * This defaults to rv_list; other ids reach the stage, record and report lists.
     */
    private fun Activity.rows(id: Int = R.id.rv_list) = findViewById<RecyclerView>(id).rows()

    /** Opens a workbench list (my orders or handled orders) and waits for its rows. */
    private fun openList(tile: Int): FinishClientActivity {
        val main = login()
        main.click(tile)
        val list = next(main) as FinishClientActivity
        // The wait ends once at least one row is bound, not once every row has loaded.
        waitFor("rows") { list.rows().isNotEmpty() }
        return list
    }

    /**
     * first throws when no row shows that order number, so a wrong number fails the test at this
     * lookup.
     */
    private fun row(list: Activity, orderNo: String) = list.rows().first { it.text(R.id.tv_order_id) == orderNo }

    /** My orders → the row of [orderNo] → the order's detail screen, with its sections loaded. */
    private fun openOrder(orderNo: String): ExamineActivity {
        val list = openList(R.id.lly_order)
        row(list, orderNo).performClick()
        val detail = next(list) as ExamineActivity
        // The detail screen's sections are its rv_list, so the default id reads them.
        waitFor("sections") { detail.rows().isNotEmpty() }
        return detail
    }

    /** Field name → shown value (or hint when empty) of every field row on a detail screen's tabs. */
    private fun shownFields(detail: FragmentActivity): Map<String, String> = detail.supportFragmentManager.fragments
        .filterIsInstance<ExamineDetailFragment>()
        .flatMap { it.view!!.findViewById<RecyclerView>(R.id.recyclerview).rows() }
        .mapNotNull { row ->
            val value = row.findViewById<TextView>(R.id.edit_value)?.takeIf { it.visibility == View.VISIBLE } ?: return@mapNotNull null
            // Rows without a visible edit_value were dropped just above, so multi-line fields
            // never appear here. An empty value falls back to its hint, which is how placeholder
            // text reaches the map, and every kept value must be disabled.
            row.text(R.id.tv_desc) to (value.text.toString().ifEmpty { value.hint.toString() }).also { assertFalse(value.isEnabled) }
        }.toMap()

    private fun tap(view: View, x: Float, y: Float) {
        // Down and up share one down time and one point and are 50 ms apart. They are dispatched
        // straight to the view so its own touch handling sees a single tap.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun dashboardShowsTheServersOrderTotalsAndTaskBadges() {
        val main = login()
        val chart = main.findViewById<PieChart>(R.id.chart)
        // The pie data and the claim badge arrive separately, so the wait holds until both are in.
        waitFor("pie and badges") { chart.data != null && main.visible(R.id.tv_claim) }
        // associate keeps one entry per label, and each Float y is truncated so it can be compared
        // as a count.
        val slices = chart.data.dataSet.entries.associate { it.label to it.y.toInt() }
        assertEquals(mapOf("新增订单" to 6, "放款订单" to 1, "逾期订单" to 1, "审批中订单" to 2, "结清订单" to 1), slices)
        assertEquals("1", main.text(R.id.tv_claim))
        assertEquals("1", main.text(R.id.tv_todo))

        // A tap just past the pie's start angle selects the first slice; its label and count go to the centre.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 1000, 1000)
        tap(chart, 750f, 500f)
        val first = chart.data.dataSet.entries[0]
        // y is a Float, so a count of 6 is expected as 6.0 under the label.
        assertEquals("${first.label}\n${first.y}", chart.centerText.toString())

        // Another user claims the open task and order 3001 is refused: a pull reloads both.
        server.store().claim(user1002, "5001", "3001")
        setStatus("3001", 0)
        main.findViewById<SmartRefreshLayout>(R.id.rl_work).autoRefresh()
        // The badges and the pie reload on their own answers, so both are waited for.
        waitFor("reload") { !main.visible(R.id.tv_claim) && chart.data.dataSet.entries.first { it.label == "审批中订单" }.y.toInt() == 1 }
        assertTrue(main.visible(R.id.tv_todo))
    }

    @Test
    fun myOrdersListSearchAndCancelAnOrderInApproval() {
        val list = openList(R.id.lly_order)
        assertEquals("我的订单", list.text(R.id.tv_title))
        // The list keeps the order in which the server returns orders; it is not sorted by number.
        assertEquals(listOf("LK202305080006", "LK202206010005", "LK202312150004", "LK202312200003", "LK202401060002", "LK202401050001"),
            list.rows().map { it.text(R.id.tv_order_id) })
        val first = row(list, "LK202401050001")
        assertEquals("李明(136****1234)", first.text(R.id.tv_customer_name))
        assertEquals("进件审批中", first.text(R.id.tv_clue_status))
        assertEquals("已放款", row(list, "LK202312200003").text(R.id.tv_clue_status))
        // Only the two orders in approval offer the cancel button.
        assertEquals(listOf("LK202401060002", "LK202401050001"),
            list.rows().filter { it.findViewById<View>(R.id.tv_dispose).visibility == View.VISIBLE }.map { it.text(R.id.tv_order_id) })

        list.click(R.id.iv_search)
        list.type(R.id.search_edittext, "王芳")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the search box waits 200 ms after the last edit
        waitFor("search by name") { list.rows().map { it.text(R.id.tv_order_id) } == listOf("LK202401060002") }
        list.type(R.id.search_edittext, "13600001234")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor("search by mobile") { list.rows().map { it.text(R.id.tv_order_id) } == listOf("LK202401050001") }

        // After the mobile search the list holds only LK202401050001, so row 0 is that order.
        list.rows()[0].findViewById<View>(R.id.tv_dispose).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_confirm).performClick()
        waitForToast("取消进件成功")
        // The server now stores status 1 for order 3001. The row reloads to show it cancelled and
        // without the button.
        assertEquals(1, status("3001"))
        waitFor("reloaded row") { row(list, "LK202401050001").text(R.id.tv_clue_status) == "取消进件" }
        assertEquals(View.GONE, row(list, "LK202401050001").findViewById<View>(R.id.tv_dispose).visibility)
    }

    @Test
    fun cancellingAnOrderTheServerNoLongerHoldsInApprovalShowsItsMessage() {
        val list = openList(R.id.lly_order)
        // The status changes only on the server, so the already loaded row still offers the
        // button. The tap reaches the server, which refuses with its own message and leaves status
        // 0.
        setStatus("3002", 0)
        row(list, "LK202401060002").findViewById<View>(R.id.tv_dispose).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_confirm).performClick()
        waitForToast("只有审批中的订单可以取消进件")
        assertEquals(0, status("3002"))
    }

    @Test
    fun aRecycledOrderRowShowsOnlyItsOwnTaskNodes() {
        // The first order has two comma-separated task names and the second has none. Binding one
        // holder to both checks that the nested node list does not keep the first row's two nodes.
        val adapter = ClientFinishAdapter(listOf(TaskBean.ContentBean(orderNo = "LK1", orderStatus = 2, taskNames = "初审,复审"),
            TaskBean.ContentBean(orderNo = "LK2", orderStatus = 2)))
        val holder = holderOf(adapter)
        adapter.bindViewHolder(holder, 0)
        assertEquals(2, holder.getView<RecyclerView>(R.id.rv_node).adapter!!.itemCount)
        adapter.bindViewHolder(holder, 1)
        // A null nested adapter counts as zero nodes.
        assertEquals(0, holder.getView<RecyclerView>(R.id.rv_node).adapter?.itemCount ?: 0)
    }

    @Test
    fun handledOrdersListTheOrdersWhoseTasksTheUserCompleted() {
        val list = openList(R.id.lly_finish)
        assertEquals("已处理订单", list.text(R.id.tv_title))
        val rows = list.rows()
        // Only the two orders whose tasks the user completed are listed, and neither offers the
        // cancel button.
        assertEquals(listOf("LK202312150004", "LK202312200003"), rows.map { it.text(R.id.tv_order_id) })
        assertEquals("进件拒绝", rows[0].text(R.id.tv_clue_status))
        assertTrue(rows.all { it.findViewById<View>(R.id.tv_dispose).visibility == View.GONE })
    }

    @Test
    fun orderDetailShowsItsSectionsAndASectionsFieldsReadOnly() {
        val detail = openOrder("LK202312200003")
        assertEquals("订单编号：LK202312200003", detail.text(R.id.tv_no))
        assertEquals("赵强(136****9012)", detail.text(R.id.tv_name))
        assertEquals("已放款", detail.text(R.id.tv_node))
        // There are four sections, with the order section at index 2.
        assertEquals(listOf("客户信息", "配偶信息", "订单信息", "附件信息"), detail.rows().map { it.text(R.id.tv_desc) })

        detail.rows()[2].performClick()
        val section = next(detail) as ExamineDetailActivity
        assertEquals("订单信息", section.text(R.id.tv_title))
        val fields = shownFields(section)
        // With the formula noted below, a price of 200000 and a ratio of 20 give 200000 × 20 / 100
        // = 40000.
        assertEquals("200000", fields["车辆价格(元)"])
        assertEquals("40000", fields["首付金额(元)"]) // the formula 车辆价格*首付比例/100
        // This value is empty, so shownFields reports its hint.
        assertEquals("暂无", fields["保险费用(元)"])
    }

    @Test
    fun formalCustomersPageOnAndAFailedPageIsAskedForAgain() {
        addOrders(9)
        login()
        // The block handed to rowsAfterAFailedPage adds nine more orders, and 12 rows are expected
        // in the end.
        assertEquals(12, rowsAfterAFailedPage(launch(FormalCustomerActivity::class.java).findViewById(R.id.rv_list)) { addOrders(9) })
    }

    @Test
    fun formalCustomerSearchPagesOnThroughItsMatches() {
        addOrders(9)
        login()
        val search = launch(FormalCustomerSearchActivity::class.java)
        search.type(R.id.search_edittext, "客户")
        // This screen's search box is given 300 ms here rather than the 200 ms used on the order
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val rv = search.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the first page") { (rv.adapter as BaseQuickAdapter<*, *>).data.size == 6 }
        // Laying the rows out brings the list's end into view, which is what asks for the next
        // page; the returned views are unused.
        rv.rows()
        waitFor("the next page") { (rv.adapter as BaseQuickAdapter<*, *>).data.size == 9 }
    }

    @Test
    fun aSectionSplitByHeadlinesKeepsTheirOrderAndATabForEach() {
        val headline = { name: String -> Field(name = name, type = LarkConstant.FORM_HEARDLINE) }
        val fields = arrayListOf(headline("乙"), Field(id = "x", name = "x", type = LarkConstant.FORM_TEXT),
            headline("甲"), Field(id = "y", name = "y", type = LarkConstant.FORM_TEXT), headline("甲"), Field(id = "z", name = "z", type = LarkConstant.FORM_TEXT))
        val section = launch(ExamineDetailActivity::class.java, Intent().putExtra(LarkConstant.RESULT_BEAN, fields).putExtra(LarkConstant.RESULT_BOOLEAN, true))
        val tabs = section.findViewById<TabLayout>(R.id.tab_layout)
        // Each headline opens a tab in field order, and two headlines with the same name still get
        // a tab each.
        assertEquals(listOf("乙", "甲", "甲"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun repaymentPlanOfAnOrder() {
        val detail = openOrder("LK202401050001")
        detail.click(R.id.tv_financing_plan)
        val plan = waitForStarted(detail) as OrderCalculateResultActivity
        assertEquals("李明", plan.text(R.id.tv_name))
        assertEquals("24", plan.text(R.id.tv_total_period))
        assertEquals("210000.00", plan.text(R.id.tv_total_money))
        assertEquals("等额本息", plan.text(R.id.tv_paytype))
        val periods = plan.rows(R.id.rv_stage)
        // There is one plan row per period, numbered from 1 to 24.
        assertEquals(24, periods.size)
        assertEquals("1", periods[0].text(R.id.tv_item_content))
        assertEquals("24", periods[23].text(R.id.tv_item_content))
    }

    @Test
    fun approvalRecordsAndTheFormOfAnAuditedStep() {
        // the first audit waited two months: more milliseconds than an Int holds
        (server.store().javaClass.getMethod("tasks").invoke(server.store()) as List<*>).first { it!!.javaClass.getField("taskId").get(it) == "5003" }
            .let { it!!.javaClass.getField("startTime").set(it, "2023-10-20 09:00:00") }
        // The start time is changed before the order is opened, so the records screen loads the
        // new value.
        val detail = openOrder("LK202312200003")
        detail.click(R.id.tv_approval_report)
        val records = waitForStarted(detail) as ExamineRecordActivity
        val steps = records.rows(R.id.rv_examine_record)
        // There are three steps: the submission, then two audits.
        assertEquals(listOf("进件", "初审", "终审"), steps.map { it.text(R.id.tv_activitytype) })
        assertEquals(listOf("提交", "通过", "通过"), steps.map { it.text(R.id.tv_activityname) })
        assertEquals("张伟", steps[1].text(R.id.tv_assignee))
        // The submission step has no detail link, while both audits do.
        assertEquals(listOf(false, true, true), steps.map { it.findViewById<View>(R.id.tv_detail).visibility == View.VISIBLE })

        steps[1].findViewById<View>(R.id.tv_detail).performClick()
        val form = waitForStarted(records) as ExamineDetailActivity
        val fields = shownFields(form)
        // The opinion sits in edt_mult, which shownFields skips, so it is read from its row
        // directly.
        assertEquals("资料齐全，同意", form.supportFragmentManager.fragments.filterIsInstance<ExamineDetailFragment>()
            .flatMap { it.view!!.findViewById<RecyclerView>(R.id.recyclerview).rows() }
            .first { it.text(R.id.tv_desc) == "审批意见" }.text(R.id.edt_mult))
        assertEquals("160000.00", fields["审批金额(元)"])
        assertEquals("暂无", fields["月供(元)"])
    }

    @Test
    fun riskReportOpensTheH5PageWithTheTokenCookieOnlyWhenTheServerHasOne() {
        // Order LK202401050001 keeps its risk report button hidden, while LK202312200003 shows it
        // once the server answers.
        assertFalse(openOrder("LK202401050001").visible(R.id.tv_risk_control))
        val detail = openOrder("LK202312200003")
        waitFor("risk report button") { detail.visible(R.id.tv_risk_control) }
        detail.click(R.id.tv_risk_control)
        val report = next(detail) as RiskControlReportActivity
        // 3003 is the server's order id for LK202312200003.
        val url = "${BaseConstants.BASE_H5_URL}/riskReport?orderId=3003"
        assertEquals(url, shadowOf(report.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("风控报告", report.text(R.id.tv_title))
        // The cookie is set for the same URL, with the stored token as its value.
        assertEquals("lark_token=${SPUtil.getSpToken()}", CookieManager.getInstance().getCookie(url))
    }

    @Test
    fun thirdPartyResultsOpenTheirReportOrShowTheFailure() {
        // A violation check made for order 3001 (its plate has records) before it is opened.
        server.store().invokeServices(JsonParser.parseString("""{"userId":"1001"}""").asJsonObject,
            JsonParser.parseString("""{"orderId":"3001","thirdData":[{"interfaceCode":"vehicleViolation"}]}""").asJsonObject)
        // The violation check is stored before the detail loads. Order 3001 should therefore show
        // the car credit button while the personal one stays hidden.
        var detail = openOrder("LK202401050001")
        waitFor("car credit button") { detail.visible(R.id.tv_car_credit) }
        assertFalse(detail.visible(R.id.tv_self_credit))
        detail.click(R.id.tv_car_credit)
        var services = next(detail) as OrderDetailServicesListActivity
        services.rows()[0].performClick()
        val violation = waitForStarted(services) as VehicleViolationReportActivity
        assertEquals("违章查询结果", violation.text(R.id.tv_title))
        // The plate has records, so the report holds at least one row.
        assertTrue(violation.rows(R.id.recyclerview).isNotEmpty())

        detail = openOrder("LK202312200003")
        waitFor("credit buttons") { detail.visible(R.id.tv_car_credit) && detail.visible(R.id.tv_self_credit) }
        detail.click(R.id.tv_car_credit)
        services = next(detail) as OrderDetailServicesListActivity
        assertEquals("违章查询", services.rows()[0].text(R.id.tv_desc))
        services.rows()[0].performClick()
        // The same row on LK202312200003 finds no vehicle and stays on the list with a toast.
        waitForToast("未查询到该车辆信息")

        detail.click(R.id.tv_self_credit)
        services = next(detail) as OrderDetailServicesListActivity
        services.rows()[0].performClick()
        // the loading dialog shows first; wait for the one that holds the result
        waitFor("risk dialog") { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<TextView>(R.id.base_tv_content) != null } == true }
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.base_tv_content).text.toString()
        // The dialog text is passed as the message, so a failure prints it.
        assertTrue(text, text.contains("赵强"))
    }
}
