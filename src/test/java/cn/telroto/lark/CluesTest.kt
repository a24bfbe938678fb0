/*
 * Robolectric tests for clue management: entering a clue from the workbench, its validation, the
 * paged and searchable list with delete, the detail screen, modifying, credit pre-audit and
 * starting an order. Form screens render a RecyclerView whose TaskWorkFormAdapter data holds
 * fields with an id and a value v. The helpers find a field's row by that id, type into its
 * EditText, or tap it to open a wheel dialog, the address dialog or the vehicle search. After each
 * submit the tests read server.store().clues(), the test server's list of clue maps, to see what
 * the app sent. Earlier screens are resumed by hand so they reload.
 */
package cn.telroto.lark

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import cn.telroto.baselibrary.BaseConstants
import cn.telroto.lark.activity.ClueDetailActivity
import cn.telroto.lark.activity.CreditAuditActivity
import cn.telroto.lark.activity.EnteringClewActivity
import cn.telroto.lark.activity.RiskControlReportActivity
import cn.telroto.lark.activity.StartWorkflowActivity
import cn.telroto.lark.adapter.ClientClueAdapter
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.widget.wheel.WheelView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class CluesTest : LarkTest() {

    /**
     * Measuring and laying out at a fixed 1080x6000 size makes the RecyclerView bind rows without
     * a window; the tall height lets many rows bind at once. !! fails the test if row i still has
     * no holder.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()

    private fun Activity.form() = findViewById<RecyclerView>(R.id.rv_clew)

    private fun Activity.fields() = (form().adapter as TaskWorkFormAdapter).data

    /**
     * indexOfFirst gives -1 for an unknown id, and row(-1) then fails on the null holder.
     */
    private fun Activity.fieldRow(id: String) = form().row(fields().indexOfFirst { it.id == id })

    /**
     * Reads the value held in the adapter's data, not the text shown in the row's views.
     */
    private fun Activity.value(id: String) = fields().first { it.id == id }.v

    private fun Activity.typeField(id: String, text: String) =
            fieldRow(id).findViewById<EditText>(R.id.edit_value).setText(text)

    private fun Activity.tapField(id: String) = fieldRow(id).findViewById<View>(R.id.lly_parent).performClick()

    /** Picks the option at [index] on the wheel that a select row opens. */
    private fun Activity.choose(id: String, index: Int) {
        tapField(id)
        val dialog = ShadowDialog.getLatestDialog()
        // The index is zero-based, so choose("businessType", 4) picks the fifth option, which the
        // enter test sees stored as "5"; likewise index 1 for vehicleClassification becomes "2".
        dialog.findViewById<WheelView>(R.id.wheelview).setCurrentelection(index)
        dialog.findViewById<View>(R.id.dialog_asure_textview).performClick()
    }

    /** Confirms the address dialog on its first province and city (北京市 北京市). */
    private fun Activity.pickCity() {
        tapField("businessCity")
        // Confirming without scrolling takes the dialog's first entries, which the enter test sees
        // stored as cityId 110100 and provinceId 110000.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_confirm).performClick()
    }

    /** Goes through SearchVehicleBrandActivity (brand → series → model) and hands its result back. */
    private fun Activity.pickVehicle(brandGroup: Int, series: Int, model: Int) {
        tapField("carInfo")
        // The request intent is peeked, not consumed, before next() takes the started search
        // screen, so it can be handed back to receiveResult afterwards.
        val request = shadowOf(this).peekNextStartedActivityForResult().intent
        val search = next(this)
        val brands = search.findViewById<ExpandableListView>(R.id.expandablelistview)
        // Each level loads from the server, so the helper waits until the list holds enough
        // entries for the requested index; only child 0 of brandGroup is clicked.
        waitFor("brands") { brands.expandableListAdapter.groupCount > brandGroup }
        brands.expandableListAdapter.getChildView(brandGroup, 0, false, null, brands).findViewById<View>(R.id.item_layout).performClick()
        val seriesList = search.findViewById<ExpandableListView>(R.id.series_expandablelistview)
        // The series level always uses group 0 and takes the series argument as the child index
        // within it.
        waitFor("series") { seriesList.expandableListAdapter.groupCount > 0 && seriesList.expandableListAdapter.getChildrenCount(0) > series }
        seriesList.expandableListAdapter.getChildView(0, series, false, null, seriesList).findViewById<View>(R.id.item_layout).performClick()
        val models = search.findViewById<ListView>(R.id.model_listview)
        waitFor("models") { models.adapter.count > model }
        models.adapter.getView(model, null, models).performClick()
        // Picking a model finishes the search screen, and receiveResult passes its result code and
        // intent back to this activity, which Robolectric does not do by itself.
        assertTrue(search.isFinishing)
        shadowOf(this).receiveResult(request, shadowOf(search).resultCode, shadowOf(search).resultIntent)
    }

    /**
     * Compares clueId as a string; first throws if no stored clue matches.
     */
    private fun clue(id: String) = server.store().clues().first { it["clueId"].toString() == id }

    private fun openList(): Activity {
        val main = login()
        main.click(R.id.lly_clue_manager)
        val list = next(main)
        // The list loads its first page from the server, so the test waits until the adapter has
        // data before returning it.
        waitFor("clues") { list.clues().data.isNotEmpty() }
        return list
    }

    private fun Activity.clues() = findViewById<RecyclerView>(R.id.rv_list).adapter as ClientClueAdapter

    private fun Activity.clueRow(id: String) =
            findViewById<RecyclerView>(R.id.rv_list).row(clues().data.indexOfFirst { it.clueId == id })

    /**
     * Calls onResume directly through instrumentation; the tests use this to make an earlier
     * screen reload after a later screen has finished.
     */
    private fun resume(activity: Activity) = InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)

    @Test
    fun enterClueFromWorkbench() {
        val main = login()
        main.click(R.id.lly_entry_clue)
        val enter = next(main) as EnteringClewActivity
        enter.choose("businessType", 4)
        enter.typeField("customerName", "郑凯")
        enter.typeField("customerMobile", "13700003333")
        enter.choose("vehicleClassification", 1)
        enter.pickCity()
        // Brand group 1, series 0 and model 0 give the stored ids 2, 201 and 2001 checked below.
        enter.pickVehicle(1, 0, 0)
        assertEquals("宝马 宝马3系 2020款 325Li M运动套装", enter.fieldRow("carInfo").text(R.id.tv_value))
        enter.click(R.id.tv_submit)
        waitForToast("新增线索成功")
        assertTrue(enter.isFinishing)
        // The new clue is the last one added to the store.
        val clue = server.store().clues().last()
        assertEquals("郑凯", clue["customerName"])
        assertEquals("13700003333", clue["customerMobile"])
        assertEquals("5", clue["businessType"])
        assertEquals("2", clue["vehicleClassification"])
        assertEquals("北京市北京市", clue["businessCity"])
        assertEquals("110100", clue["cityId"])
        assertEquals("110000", clue["provinceId"])
        assertEquals("2", clue["vehicleBrandId"])
        assertEquals("201", clue["vehicleSeriesId"])
        assertEquals("2001", clue["vehicleTypeId"])
        assertEquals("1001", clue["userId"])
    }

    @Test
    fun enteringClueNamesAMissingRequiredFieldAndABadMobile() {
        login()
        val enter = launch(EnteringClewActivity::class.java)
        // With nothing filled in, the toast names the first required field, business type.
        enter.click(R.id.tv_submit)
        assertEquals("请填写业务类型", toast())
        enter.choose("businessType", 0)
        enter.typeField("customerName", "郑凯")
        enter.typeField("customerMobile", "1370000")
        enter.choose("vehicleClassification", 0)
        enter.click(R.id.tv_submit)
        // A seven-digit mobile passes the required check but fails the format check.
        assertEquals("手机号码格式错误", toast())
        assertFalse(enter.isFinishing)
        // The store still holds only its two seeded clues, so the refused submit sent nothing.
        assertEquals(2, server.store().clues().size)
    }

    @Test
    fun clueListPagesSearchesAndDeletesAfterAsking() {
        // Six more clues for the same user are stored before the list opens; with the two seeded
        // ones the store holds eight.
        for (i in 1..6) server.store().clues().add(mutableMapOf<String, Any>("clueId" to "500$i", "userId" to "1001",
                "customerName" to "客户$i", "businessType" to "1", "vehicleClassification" to "1",
                "clueStatus" to "1", "auditStatus" to "0", "createdon" to "2024-02-0$i 10:00:00"))
        val list = openList()
        assertEquals(6, list.clues().data.size)
        // The first page has six clues, and binding position 6, just past them, makes the list
        // load the second page, bringing it to eight.
        list.findViewById<RecyclerView>(R.id.rv_list).row(6)
        waitFor("the second page") { list.clues().data.size == 8 }
        val row = list.clueRow("4001")
        assertEquals("周婷", row.text(R.id.tv_client))
        assertEquals("2024-01-03 09:20:00", row.text(R.id.tv_create_time))
        assertEquals("车分期", row.text(R.id.tv_demand_start))
        assertEquals("意向客户", row.text(R.id.tv_clue_status))
        assertEquals("预审通过", list.clueRow("4002").text(R.id.tv_audit_status))

        list.click(R.id.iv_search)
        list.type(R.id.search_edittext, "13900001111")
        // Advancing the main looper by 200 ms runs anything the text change posted for later; the
        // search matches a mobile number as well as a name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor("the search by mobile") { list.clues().data.map { it.clueId } == listOf("4001") }
        list.type(R.id.search_edittext, "吴昊")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor("the search") { list.clues().data.map { it.clueId } == listOf("4002") }

        // A long press only asks first: all eight clues are still stored until the dialog is
        // confirmed.
        list.clueRow("4002").performLongClick()
        assertEquals("确定删除此线索？", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.base_tv_content).text.toString())
        assertEquals(8, server.store().clues().size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_tv_confirm).performClick()
        waitForToast("删除成功")
        // The filtered list held only the deleted clue, so it is now empty, and the server no
        // longer stores it.
        assertTrue(list.clues().data.isEmpty())
        assertTrue(server.store().clues().none { it["clueId"] == "4002" })
    }

    @Test
    fun aRecycledClueRowOffersAnOrderStartOnlyForAnIntentionClient() {
        // Beans are built from JSON so clueStatus can be set directly. One holder is bound twice
        // to check that binding resets the start-order button instead of keeping the earlier row's
        // state.
        val clue = { status: Int -> Gson().fromJson("{\"customerName\":\"王芳\",\"businessType\":\"5\",\"vehicleClassification\":1,\"clueStatus\":$status}", ClueClientBean::class.java) }
        val adapter = ClientClueAdapter(listOf(clue(1), clue(3)))
        val holder = holderOf(adapter)
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.getView<View>(R.id.tv_start_order).visibility)
        adapter.bindViewHolder(holder, 1)
        // Status 1 shows the button, while status 3 hides it.
        assertEquals(View.GONE, holder.getView<View>(R.id.tv_start_order).visibility)
    }

    @Test
    fun detailShowsTheClueAndMarksItInvalidOnceTheServerAgrees() {
        val list = openList()
        list.clueRow("4001").performClick()
        val detail = next(list) as ClueDetailActivity
        waitFor("the detail") { detail.text(R.id.tv_name) == "周婷" }
        assertEquals("13900001111", detail.text(R.id.tv_phone))
        assertEquals("意向客户", detail.text(R.id.tv_clue_status))
        val rows = detail.findViewById<RecyclerView>(R.id.rv_clue_detail)
        // Row 2 of the detail list holds the business city, shown in an EditText.
        assertEquals("浙江省杭州市", rows.row(2).findViewById<EditText>(R.id.edit_value).text.toString())
        // The report button stays hidden for this clue; preAuditedSecondHandClueOpensItsReport
        // shows it for a pre-audited one.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tv_check_report).visibility)

        // With the stored clue already at status 2 the request fails, the failure toast shows and
        // the button is enabled again.
        clue("4001")["clueStatus"] = "2"
        detail.click(R.id.tv_set_invalid)
        waitForToast("设置失败，请重试")
        assertTrue(detail.findViewById<View>(R.id.tv_set_invalid).isEnabled)

        // Back at status 1 the request succeeds, the detail closes and the store changes the clue
        // to status 2.
        clue("4001")["clueStatus"] = "1"
        detail.click(R.id.tv_set_invalid)
        waitForToast("设置成功")
        assertTrue(detail.isFinishing)
        assertEquals("2", clue("4001")["clueStatus"])
    }

    @Test
    fun preAuditedSecondHandClueOpensItsReport() {
        login()
        // The detail is launched directly with the clue id extra instead of through the list.
        val detail = launch(ClueDetailActivity::class.java, android.content.Intent().putExtra(LarkConstant.CLUE_ID, "4002"))
        waitFor("the detail") { detail.findViewById<View>(R.id.tv_check_report).visibility == View.VISIBLE }
        assertEquals("预审金额:18.6万元", detail.text(R.id.tv_audit_amount))
        detail.click(R.id.tv_check_report)
        val report = next(detail) as RiskControlReportActivity
        // The report is a WebView loading BaseConstants.BASE_H5_URL plus the pretrial path with
        // this clueId.
        assertEquals(BaseConstants.BASE_H5_URL + "/pretrialResult?clueId=4002",
                shadowOf(report.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun modifiedMobileIsSavedAndShownInTheDetail() {
        login()
        val detail = launch(ClueDetailActivity::class.java, android.content.Intent().putExtra(LarkConstant.CLUE_ID, "4001"))
        waitFor("the detail") { detail.text(R.id.tv_name) == "周婷" }
        detail.click(R.id.tv_modify_clue)
        val modify = next(detail) as EnteringClewActivity
        // The modify screen reuses EnteringClewActivity, prefilled from the stored clue, including
        // the vehicle text.
        assertEquals("周婷", modify.value("customerName"))
        assertEquals("2020款 奥迪A4L 40 TFSI 时尚动感型", modify.fieldRow("carInfo").text(R.id.tv_value))
        modify.typeField("customerMobile", "13911112222")
        modify.click(R.id.tv_submit)
        waitForToast("修改线索成功")
        assertTrue(modify.isFinishing)
        assertEquals("13911112222", clue("4001")["customerMobile"])
        // Only the mobile was edited, so the vehicle type id is sent back unchanged.
        assertEquals("1001", clue("4001")["vehicleTypeId"])
        // The detail is resumed by hand so it reloads and picks up the new mobile.
        resume(detail)
        waitFor("the new mobile") { detail.text(R.id.tv_phone) == "13911112222" }
    }

    @Test
    fun creditPreAuditNeedsEveryFieldThenPutsTheClueUnderAudit() {
        val list = openList()
        list.clueRow("4002").findViewById<View>(R.id.tv_audit).performClick()
        val audit = next(list) as CreditAuditActivity
        waitFor("the clue") { audit.fields().isNotEmpty() }
        assertEquals("吴昊", audit.value("customerName"))
        assertEquals("浙江省杭州市", audit.value("businessCity"))
        assertEquals("4.2", audit.value("vehicleMileage"))
        // The request count is taken before submit; matching it after the missing-field toast
        // shows the check runs in the app and sends nothing.
        val requests = server.requests()
        audit.click(R.id.tv_submit)
        assertEquals("请填写车身颜色", toast())
        assertEquals(requests, server.requests())

        // Option 1 is picked for each of the four condition selects, and carColor is stored as
        // "2".
        for (id in listOf("carColor", "interior", "surface", "workState")) audit.choose(id, 1)
        // Series index 1 of the same brand gives vehicle type 2002, unlike the 2001 of the enter
        // test.
        audit.pickVehicle(1, 1, 0)
        audit.pickCity()
        audit.click(R.id.tv_submit)
        waitFor("the audit to be sent") { audit.isFinishing }
        val clue = clue("4002")
        assertEquals("1", clue["auditStatus"])
        assertEquals("2002", clue["vehicleTypeId"])
        assertEquals("110100", clue["cityId"])
        assertEquals("2", clue["carColor"])
        // After resuming, the list reloads, shows the clue as under audit and hides its audit
        // button.
        resume(list)
        waitFor("the list to show the audit") { list.clueRow("4002").text(R.id.tv_audit_status) == "审核中" }
        assertEquals(View.GONE, list.clueRow("4002").findViewById<View>(R.id.tv_audit).visibility)
    }

    @Test
    fun startingAnOrderFromAClueOpensTheLoanFormForIt() {
        val list = openList()
        list.clueRow("4001").findViewById<View>(R.id.tv_start_order).performClick()
        val start = next(list) as StartWorkflowActivity
        assertEquals("4001", start.intent.getStringExtra(LarkConstant.CLUE_ID))
        // The loan form fills FormConstant.formDetailList as it loads, so the test waits for the
        // customerinfobase section before reading the fields prefilled from the clue.
        waitFor("the loan form") { FormConstant.formDetailList["customerinfobase"] != null }
        val customer = FormConstant.formDetailList["customerinfobase"]!!.fields
        assertEquals("周婷", customer.first { it.id == "customer_customerName" }.v)
        assertEquals("13900001111", customer.first { it.id == "customer_customerMobile" }.v)
    }
}
