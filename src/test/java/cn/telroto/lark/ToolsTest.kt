/*
 * Exercises the tools tab against the stub server: the vehicle query tools, the loan and pledge
 * calculator, the QR code screen and the message list, each on success and on invalid input. Most
 * tests start from tools(), which logs in, switches to the tab and waits until the grid holds all
 * six services. From there a test opens a screen and checks the report screen it starts, the query
 * record the stub stored, or a toast. Pickers started for a result are completed by hand: the
 * helper clicks a row, then feeds the picker's result code and intent back to the caller through
 * Robolectric. Some tests add messages to the store by reflection before the screen loads them.
 */
package cn.telroto.lark

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.graphics.drawable.BitmapDrawable
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telroto.lark.activity.MainActivity
import cn.telroto.lark.activity.MessageActivity
import cn.telroto.lark.activity.MyQRCodeActivity
import cn.telroto.lark.activity.ProductSelectActivity
import cn.telroto.lark.activityinquire.CalculateActivity
import cn.telroto.lark.activityinquire.CalculateResultActivity
import cn.telroto.lark.adapter.CalculateAdapter
import cn.telroto.lark.adapter.MessageAdapter
import cn.telroto.lark.adapter.ProductAdapter
import cn.telroto.lark.fragment.PledgeFragment
import cn.telroto.lark.fragment.StagerFragment
import backend.Store
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import cn.telroto.lark.activityinquire.CreditInquireActivity
import cn.telroto.lark.activityinquire.MaintenanceReportActivity
import cn.telroto.lark.activityinquire.SearchVehicleBrandActivity
import cn.telroto.lark.activityinquire.VehicleInsuranceReportActivity
import cn.telroto.lark.activityinquire.VehicleTypeReportActivity
import cn.telroto.lark.activityinquire.VehicleViolationReportActivity
import cn.telroto.lark.activityinquire.VehicleValuationActivity
import cn.telroto.lark.activityinquire.VehicleValuationReportActivity
import cn.telroto.lark.adapter.ToolAdapter
import cn.telroto.lark.bean.BrandBean
import cn.telroto.lark.bean.SeriesBean
import cn.telroto.lark.fragment.ToolFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ToolsTest : LarkTest() {

    // ---- helpers ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lays the list out at 1080×1920 and returns the bound row. It throws NullPointerException
     * when row i does not fit that height or when i is -1.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Logs in, opens the tools tab and waits for the grid the server's service list gives. */
    private fun tools(): Pair<MainActivity, ToolFragment> {
        val main = login()
        main.click(R.id.lly_tool)
        idle()
        val tool = main.supportFragmentManager.fragments.first { it is ToolFragment } as ToolFragment
        // Six is the size of the service list the stub returns. Waiting for the exact size avoids
        // acting on a grid that has only partly loaded.
        waitFor("tool grid") { (tool.requireView().findViewById<RecyclerView>(R.id.rv_tool).adapter as ToolAdapter).data.size == 6 }
        return main to tool
    }

    /** Taps the tool tile named [name] and follows the screen it starts. */
    private fun openTool(name: String): Activity {
        val (main, tool) = tools()
        val rv = tool.requireView().findViewById<RecyclerView>(R.id.rv_tool)
        // indexOfFirst yields -1 for an unknown name, which then makes row() throw.
        val i = (rv.adapter as ToolAdapter).data.indexOfFirst { it.nickName == name }
        row(rv, i).performClick()
        return next(main)
    }

    /** The stand-in's last query record (read reflectively: kotlinc can't load the stand-in's nested classes). */
    private fun lastRecord(): JsonObject =
        Gson().toJsonTree((Store::class.java.getMethod("records").invoke(server.store()) as List<*>).last()).asJsonObject

    private fun confirmDialog(id: Int) {
        // Acts on the most recently shown dialog, then idles the looper so the button's callback
        // has run before the next step.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    /** In the brand screen [from] started: picks brand, series and model by name, then hands the result back. */
    private fun pickModel(from: Activity, brand: String, series: String, model: String) {
        // The cast fails if the caller started any screen other than the brand picker.
        val pick = next(from) as SearchVehicleBrandActivity
        val brands = pick.findViewById<ExpandableListView>(R.id.expandablelistview)
        waitFor("brands") { brands.expandableListAdapter.groupCount > 0 }
        // Brand groups are index letters, and the stub's brands fall under A, B and D.
        assertEquals(listOf("A", "B", "D"), (0 until brands.expandableListAdapter.groupCount).map { brands.expandableListAdapter.getGroup(it) })
        // Tapping a brand loads that brand's series into the second list, and tapping a series
        // loads models into the third.
        clickChild(brands) { (it as BrandBean.ContentBean).brandName == brand }
        val seriesList = pick.findViewById<ExpandableListView>(R.id.series_expandablelistview)
        waitFor("series") { seriesList.expandableListAdapter.groupCount > 0 }
        clickChild(seriesList) { (it as SeriesBean.ContentBean).seriesName == series }
        val models = pick.findViewById<ListView>(R.id.model_listview)
        waitFor("models") { models.adapter.count > 0 }
        val i = (0 until models.adapter.count).first { (models.adapter.getItem(it) as cn.telroto.lark.bean.ModelBean.ContentBean).modelName == model }
        // getView builds a fresh row that is not attached to the list. Its click listener sets the
        // picker's result and finishes it.
        models.adapter.getView(i, null, models).performClick()
        assertTrue(pick.isFinishing)
        // Hands the picker's result code and data to the caller, so the caller's result handling
        // fills in the chosen model.
        shadowOf(from).receiveResult(Intent(from, SearchVehicleBrandActivity::class.java), shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        idle()
    }

    /**
     * Scans every child of every group in order, collapsed groups included, because it asks the
     * adapter and not the visible list. It clicks the first match's item_layout and throws
     * AssertionError when nothing matches.
     */
    private fun clickChild(list: ExpandableListView, match: (Any) -> Boolean) {
        val a = list.expandableListAdapter
        for (g in 0 until a.groupCount) for (c in 0 until a.getChildrenCount(g))
            if (match(a.getChild(g, c))) {
                // A null convertView makes the adapter inflate and bind a new row, whose
                // item_layout carries the click listener.
                a.getChildView(g, c, false, null, list).findViewById<View>(R.id.item_layout).performClick()
                idle()
                return
            }
        throw AssertionError("no such row")
    }

    // ---- jobs ----

    @Test
    fun toolsGridShowsTheTenantsServicesWithIcons() {
        val (_, tool) = tools()
        val data = (tool.requireView().findViewById<RecyclerView>(R.id.rv_tool).adapter as ToolAdapter).data
        // The grid keeps the order of the service list; icons must resolve to a non-zero resource
        // for every tile.
        assertEquals(listOf("车型识别", "车辆估值", "维修保养查询", "保险理赔查询", "违章查询", "个人征信查询"), data.map { it.nickName })
        assertTrue(data.all { it.iconResourse != null && it.iconResourse != 0 })
    }

    @Test
    fun vehicleValuationShowsTheServersPricesForTheChosenInputs() {
        val v = openTool("车辆估值") as VehicleValuationActivity
        v.click(R.id.tv_vehicle_type)
        pickModel(v, "奥迪", "奥迪A4L", "2020款 奥迪A4L 40 TFSI 时尚动感型")
        assertEquals("2020款 奥迪A4L 40 TFSI 时尚动感型", v.text(R.id.tv_vehicle_type))
        v.click(R.id.tv_city)
        // The city and date pickers are accepted with whatever they preselect, so only the typed
        // distance and the model are checked in the request.
        confirmDialog(R.id.base_tv_confirm)
        v.click(R.id.tv_date)
        confirmDialog(R.id.dialog_asure_textview)
        v.type(R.id.edit_distance, "3")
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        val report = waitForStarted(v) as VehicleValuationReportActivity
        val rec = lastRecord()
        assertEquals("vehicleValuation", rec["servicesCode"].asString)
        // The request carries the chosen model's id, 1001 in the stub data, and the typed distance
        // as miles.
        assertEquals("1001", rec["requestParam"].asJsonObject["modelId"].asString)
        assertEquals("3", rec["requestParam"].asJsonObject["miles"].asString)
        assertEquals("2020款 奥迪A4L 40 TFSI 时尚动感型", report.text(R.id.tv_name))
        assertEquals(v.text(R.id.tv_city), report.text(R.id.tv_city))
        assertEquals("3", report.text(R.id.tv_distance))
        assertEquals("32.18", report.text(R.id.tv_guidance_price))
        val prices = rec["data"].asJsonObject
        // The default view shows lowPrice. btn_normal switches to dealerBuyPrice and btn_good to
        // evalPrice, each printed as a Double, so 30 shows as "30.0".
        assertEquals(prices["lowPrice"].asDouble.toString(), report.text(R.id.tv_price_transaction))
        report.click(R.id.btn_normal)
        assertEquals(prices["dealerBuyPrice"].asDouble.toString(), report.text(R.id.tv_price_transaction))
        report.click(R.id.btn_good)
        assertEquals(prices["evalPrice"].asDouble.toString(), report.text(R.id.tv_price_transaction))
        assertTrue(report.findViewById<View>(R.id.btn_good).isSelected)
    }

    @Test
    fun violationReportListsThePlatesRecordsWithCountAndFines() {
        val v = openTool("违章查询")
        v.type(R.id.edit_vehicle_no, "浙A12345")
        v.type(R.id.edt_frame_no, "LFV2A21K8L3000001")
        // The counter shows typed length over 17, so a full 17-character frame number gives
        // "17/17".
        assertEquals("17/17", v.text(R.id.tv_length))
        v.type(R.id.edit_engine_no, "EA888")
        v.click(R.id.tv_cartype)
        confirmDialog(R.id.dialog_asure_textview)
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        val report = waitForStarted(v) as VehicleViolationReportActivity
        assertEquals("浙A12345", report.text(R.id.plate_textview))
        assertEquals(v.text(R.id.tv_cartype), report.text(R.id.type_textview))
        // The stub holds two violations for this plate, and the fines sum to 300.
        assertEquals("2", report.text(R.id.number_textview))
        assertEquals("300", report.text(R.id.money_textview))
        val rows = report.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals("文三路学院路口", row(rows, 0).findViewById<TextView>(R.id.tv_location).text.toString())
        assertEquals("vehicleViolation", lastRecord()["servicesCode"].asString)
    }

    @Test
    fun maintenanceReportShowsTheVinsStatesAndRepairs() {
        val v = openTool("维修保养查询")
        v.type(R.id.edt_frame_no, "LFV2A21K8L3000001")
        v.type(R.id.edit_engine_no, "EA888")
        // The engine number counter also counts against 17, so the five characters of "EA888" show
        // "5/17".
        assertEquals("5/17", v.text(R.id.tv_engine_no_length))
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        val report = waitForStarted(v) as MaintenanceReportActivity
        assertEquals("LFV2A21K8L3000001", report.text(R.id.tv_vin))
        assertEquals("奥迪A4L", report.text(R.id.tv_name))
        assertTrue(report.text(R.id.tv_appearancestatus).startsWith("外观件有维修"))
        val rows = report.findViewById<RecyclerView>(R.id.recyclerview_record)
        // Two repair records, the second of which is the bumper replacement checked below.
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals("更换前保险杠", row(rows, 1).findViewById<TextView>(R.id.tv_detail).text.toString())
    }

    @Test
    fun insuranceReportListsTheVinsClaims() {
        val v = openTool("保险理赔查询")
        v.type(R.id.edt_frame_no, "LFV2A21K8L3000001")
        v.type(R.id.edit_engine_no, "EA888")
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        val report = waitForStarted(v) as VehicleInsuranceReportActivity
        assertEquals("LFV2A21K8L3000001", report.text(R.id.tv_vin))
        val claim = row(report.findViewById(R.id.recyclerview), 0)
        assertEquals("李明", claim.findViewById<TextView>(R.id.tv_accident_owners).text.toString())
        assertEquals("3280.00", claim.findViewById<TextView>(R.id.tv_claim_money).text.toString())
    }

    @Test
    fun vinRecognitionListsTheModelsTheVinMatches() {
        val v = openTool("车型识别")
        v.type(R.id.edt_frame_no, "LBV8V3105LMA00002")
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        val report = waitForStarted(v) as VehicleTypeReportActivity
        val rows = report.findViewById<RecyclerView>(R.id.rv_list)
        // A VIN can match several models; both are listed in the stub's order.
        assertEquals(listOf("2020款 325Li M运动套装", "2021款 xDrive28i M运动套装"),
            (0..1).map { row(rows, it).findViewById<TextView>(R.id.tv_modal_name).text.toString() })
    }

    @Test
    fun personalCreditPageOpensAndBackCloses() {
        val v = openTool("个人征信查询") as CreditInquireActivity
        assertEquals("个人信用查询", v.text(R.id.tv_title))
        v.click(R.id.iv_back)
        assertTrue(v.isFinishing)
    }

    /** Opens the calculator from the tools tab; returns it with its 分期 and 抵押 fragments. */
    private fun calculator(): Triple<CalculateActivity, StagerFragment, PledgeFragment> {
        val (main, tool) = tools()
        // The calculator tile sits outside the service grid and is reached by its own view id.
        tool.requireView().findViewById<View>(R.id.cl_calculate).performClick()
        val calc = next(main) as CalculateActivity
        val fragments = calc.supportFragmentManager.fragments
        // Both tabs' fragments are attached at once, so either can be driven without switching
        // first. first throws if either is absent.
        return Triple(calc, fragments.first { it is StagerFragment } as StagerFragment, fragments.first { it is PledgeFragment } as PledgeFragment)
    }

    /** Picks the product [name] in ProductSelectActivity, started by [from]. */
    private fun pickProduct(from: Activity, name: String) {
        val pick = next(from) as ProductSelectActivity
        val rv = pick.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("products") { (rv.adapter as ProductAdapter).data.isNotEmpty() }
        // The stub offers three products; the one picked by name sets the rate and the term chips.
        assertEquals(3, (rv.adapter as ProductAdapter).data.size)
        row(rv, (rv.adapter as ProductAdapter).data.indexOfFirst { it.productName == name }).performClick()
        shadowOf(from).receiveResult(Intent(from, ProductSelectActivity::class.java), shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        idle()
    }

    @Test
    fun loanCalculatorShowsTheServersPlanForTheChosenTerms() {
        val (calc, stage, _) = calculator()
        val v = stage.requireView()
        v.findViewById<View>(R.id.lly_vehicle_style).performClick()
        pickModel(calc, "奥迪", "奥迪A4L", "2020款 奥迪A4L 40 TFSI 时尚动感型")
        v.findViewById<View>(R.id.lly_city).performClick()
        confirmDialog(R.id.base_tv_confirm)
        v.findViewById<View>(R.id.lly_product).performClick()
        pickProduct(calc, "新车直租A")
        assertEquals("0.5%", v.findViewById<TextView>(R.id.tv_monthly_interesr_rate).text.toString())
        val chips = v.findViewById<RecyclerView>(R.id.rv_loan_age_limit)
        assertEquals(listOf("12期", "24期", "36期"), (chips.adapter as CalculateAdapter).data.map { it.name })
        // Chip index 1 is the 24-term option.
        row(chips, 1).performClick()
        v.findViewById<View>(R.id.tv_confirm).performClick()
        val result = waitForStarted(calc) as CalculateResultActivity
        // 321800 less 20 % down, 0.5 % a month over 24 equal instalments
        val principal = 321800 * 0.8
        // Equal-instalment formula P·r·(1+r)^n/((1+r)^n−1). With P = 257440, r = 0.005 and n = 24:
        // 1.005^24 ≈ 1.12716, so pay ≈ 1287.2 × 8.864 ≈ 11,410, and the interest comes to about 24
        // × 11,410 − 257,440 ≈ 16,400.
        val pay = principal * 0.005 * Math.pow(1.005, 24.0) / (Math.pow(1.005, 24.0) - 1)
        // The total shows the full price, and the down payment is 20 % of it: 321800 × 0.2 =
        // 64360.
        assertEquals("321800.00", result.text(R.id.tv_total_loan_money))
        assertEquals("64360.00", result.text(R.id.tv_down_payments_money))
        assertEquals("%.2f".format(pay * 24 - principal), result.text(R.id.tv_total_interest_money))
        assertEquals("24", result.text(R.id.tv_loan_age_limit))
        val rows = result.findViewById<RecyclerView>(R.id.rv_stage)
        // One row per instalment; the first row's amount must equal the computed payment to two
        // decimals.
        assertEquals(24, rows.adapter!!.itemCount)
        assertEquals("%.2f".format(pay), row(rows, 0).findViewById<TextView>(R.id.tv_repay_tatal).text.toString())
    }

    @Test
    fun myQrCodeShowsTheUserAndTheServersClueUrlAndSavesIt() {
        val (main, tool) = tools()
        tool.requireView().findViewById<View>(R.id.cl_prejudication).performClick()
        val qr = next(main) as MyQRCodeActivity
        assertEquals("张伟", qr.text(R.id.tv_name))
        assertEquals("13812345678", qr.text(R.id.tv_phone))
        val image = qr.findViewById<ImageView>(R.id.iv_qrcode)
        // The image is set only after the screen fetches the clue URL, so the test waits for a
        // BitmapDrawable.
        waitFor("qr image") { image.drawable is BitmapDrawable }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Decodes the drawn QR code with ZXing from the ARGB pixels, so the check is on what the
        // code encodes and not on the drawable.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals("http://localhost:8686/h5/clueEntry?userId=1001&businessType=1&clueSource=1", text)
        qr.click(R.id.tv_save_image)
        assertEquals("图片保存成功", toast())
    }

    @Test
    fun messagesShowTitleTimeAndTextAndMarkOrderNotices() {
        val (main, tool) = tools()
        tool.requireView().findViewById<View>(R.id.iv_msg).performClick()
        val msg = next(main) as MessageActivity
        val rv = msg.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("messages") { (rv.adapter as MessageAdapter).data.isNotEmpty() }
        val order = row(rv, 0)
        assertEquals("订单通知", order.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("2023-12-21 10:00:00", order.findViewById<TextView>(R.id.tv_time).text.toString())
        assertTrue(order.findViewById<TextView>(R.id.tv_item_content).text.contains("订单LK202312200003终审通过"))
        // Order notices show the tv_order marker; system notices show tv_system and hide tv_order.
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.tv_order).visibility)
        val system = row(rv, 1)
        assertEquals("系统通知", system.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals(View.VISIBLE, system.findViewById<View>(R.id.tv_system).visibility)
        assertEquals(View.GONE, system.findViewById<View>(R.id.tv_order).visibility)
    }

    @Test
    fun aMessageWithAPercentSignShowsItsText() {
        @Suppress("UNCHECKED_CAST")
        val messages = Store::class.java.getMethod("messages").invoke(server.store()) as MutableList<Any>
        // A Message is built with its no-argument constructor and its public fields are set by
        // name through reflection.
        messages.add(Class.forName("backend.Store\$Message").getDeclaredConstructor().newInstance().also { m ->
            mapOf("userId" to "1001", "title" to "系统通知", "eventTime" to "2024-02-01 09:00:00", "content" to "首付比例低至20%")
                .forEach { (k, v) -> m.javaClass.getField(k).set(m, v) }
        })
        val (main, tool) = tools()
        tool.requireView().findViewById<View>(R.id.iv_msg).performClick()
        val rv = (next(main) as MessageActivity).findViewById<RecyclerView>(R.id.rv_list)
        val adapter = rv.adapter as MessageAdapter
        waitFor("messages") { adapter.data.isNotEmpty() }
        // The added message is found by content, because its position depends on the stub's other
        // messages.
        val index = adapter.data.indexOfFirst { it.content.contains("20%") }
        assertEquals("首付比例低至20%", row(rv, index).findViewById<TextView>(R.id.tv_item_content).text.toString())
    }

    @Test
    fun anotherBrandPickedWhileTheModelsShowClearsTheOldBrandsModels() {
        val (calc, stage, _) = calculator()
        stage.requireView().findViewById<View>(R.id.lly_vehicle_style).performClick()
        val pick = next(calc) as SearchVehicleBrandActivity
        val brands = pick.findViewById<ExpandableListView>(R.id.expandablelistview)
        waitFor("brands") { brands.expandableListAdapter.groupCount > 0 }
        assertFalse(brands.isGroupExpanded(brands.expandableListAdapter.groupCount))
        clickChild(brands) { (it as BrandBean.ContentBean).brandName == "奥迪" }
        val seriesList = pick.findViewById<ExpandableListView>(R.id.series_expandablelistview)
        waitFor("series") { seriesList.expandableListAdapter.groupCount > 0 }
        assertFalse(seriesList.isGroupExpanded(seriesList.expandableListAdapter.groupCount))
        clickChild(seriesList) { (it as SeriesBean.ContentBean).seriesName == "奥迪A4L" }
        val models = pick.findViewById<ListView>(R.id.model_listview)
        waitFor("models") { models.adapter.count > 0 }
        // Picking another brand while models are shown must empty the model list.
        clickChild(brands) { (it as BrandBean.ContentBean).brandName == "宝马" }
        assertEquals(0, models.adapter.count)
    }

    // ---- mistakes ----

    @Test
    fun valuationRefusesEmptyFieldsAndUntickedAgreementAndShowsTheServicesFailure() {
        val v = openTool("车辆估值") as VehicleValuationActivity
        // Request count before the confirms, so the test can show that refused confirms send
        // nothing.
        val sent = server.requests()
        v.click(R.id.tv_confirm)
        assertEquals("请填写信息", toast())
        v.click(R.id.tv_vehicle_type)
        pickModel(v, "宝马", "宝马X3", "2021款 xDrive28i M运动套装")
        v.click(R.id.tv_city)
        confirmDialog(R.id.base_tv_confirm)
        v.click(R.id.tv_date)
        confirmDialog(R.id.dialog_asure_textview)
        v.click(R.id.tv_confirm)
        assertEquals("请填写信息", toast())
        v.type(R.id.edit_distance, "2")
        v.click(R.id.tv_confirm)
        assertEquals("请确定已阅读用户协议", toast())
        // The city and date pickers and the three refused confirms add no requests beyond the
        // picker's three loads.
        assertEquals(sent + 3, server.requests()) // brands, series, models only
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        // The stub has no valuation for this model. The failure is shown as a toast and no report
        // screen starts.
        waitForToast("暂无该车型估值数据")
        assertNull(shadowOf(v).nextStartedActivity)
    }

    @Test
    fun violationNeedsACarTypeAndTheAgreementAndShowsTheServicesFailure() {
        val v = openTool("违章查询")
        v.type(R.id.edit_vehicle_no, "浙C00000")
        v.type(R.id.edt_frame_no, "LFV2A21K8L3000001")
        v.type(R.id.edit_engine_no, "EA888")
        val sent = server.requests()
        v.click(R.id.tv_confirm)
        assertEquals("请填写信息", toast())
        v.click(R.id.tv_cartype)
        confirmDialog(R.id.dialog_asure_textview)
        v.click(R.id.tv_confirm)
        assertEquals("请确定已阅读用户协议", toast())
        // With the car type picked but the agreement unticked, still no request goes out.
        assertEquals(sent, server.requests())
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        waitForToast("未查询到该车辆信息")
        assertNull(shadowOf(v).nextStartedActivity)
    }

    @Test
    fun maintenanceOfAnUnknownVinShowsTheServicesFailure() {
        val v = openTool("维修保养查询")
        v.type(R.id.edt_frame_no, "LFV2A21K8L3999999")
        v.click(R.id.tv_confirm)
        // With the engine number missing, the form is refused before the unknown VIN is ever sent.
        assertEquals("请填写信息", toast())
        v.type(R.id.edit_engine_no, "EA888")
        v.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        v.click(R.id.tv_confirm)
        waitForToast("未查询到该车辆维保记录")
        assertNull(shadowOf(v).nextStartedActivity)
    }

    @Test
    fun pledgeNeedsMileageAndLicenceMonthAndPricesTheValuation() {
        val (calc, _, pledge) = calculator()
        // Switches to the pledge tab before driving its fragment's view.
        calc.click(R.id.tv_pledge)
        idle()
        val v = pledge.requireView()
        v.findViewById<View>(R.id.lly_vehicle_style).performClick()
        pickModel(calc, "大众", "帕萨特", "2019款 330TSI 精英版")
        v.findViewById<View>(R.id.lly_city).performClick()
        confirmDialog(R.id.base_tv_confirm)
        v.findViewById<View>(R.id.lly_product).performClick()
        pickProduct(calc, "车抵贷C")
        // The first term chip of this product is 6 terms, as the result screen confirms.
        row(v.findViewById(R.id.rv_loan_age_limit), 0).performClick()
        v.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请填写完整查询信息", toast())
        // Only the mileage is filled, so the licence month still blocks the confirm.
        v.findViewById<TextView>(R.id.edt_mileage).text = "5"
        v.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请填写完整查询信息", toast())
        v.findViewById<View>(R.id.lly_up_license_date).performClick()
        confirmDialog(R.id.dialog_asure_textview)
        v.findViewById<View>(R.id.tv_confirm).performClick()
        val result = waitForStarted(calc) as CalculateResultActivity
        assertEquals("6", result.text(R.id.tv_loan_age_limit))
        // The pledge result has no down payment, so the loan total is the valuation itself.
        assertEquals("0.00", result.text(R.id.tv_down_payments_money))
        // the valuation of a car registered this January with 50 000 km is below the 21.09万 guide price
        assertTrue(result.text(R.id.tv_total_loan_money).toDouble() < 210900)
    }

    @Test
    fun messagesLoadTheNextPageWhenTheListEnds() {
        @Suppress("UNCHECKED_CAST")
        val messages = Store::class.java.getMethod("messages").invoke(server.store()) as MutableList<Any>
        // Adds six extra messages for user 1001, so that together with the stub's own messages the
        // first page fills and a second page exists.
        for (i in 1..6) messages.add(Class.forName("backend.Store\$Message").getDeclaredConstructor().newInstance().also { m ->
            mapOf("userId" to "1001", "title" to "系统通知", "eventTime" to "2024-02-0$i 09:00:00", "content" to "通知$i")
                .forEach { (k, v) -> m.javaClass.getField(k).set(m, v) }
        })
        val (main, tool) = tools()
        tool.requireView().findViewById<View>(R.id.iv_msg).performClick()
        val msg = next(main) as MessageActivity
        val rv = msg.findViewById<RecyclerView>(R.id.rv_list)
        val adapter = rv.adapter as MessageAdapter
        // The first page holds 6 messages.
        waitFor("first page") { adapter.data.size == 6 }
        // Position 6 is the load-more footer past the six rows, and binding it asks for the next
        // page.
        row(rv, 6) // the footer row asks for the next page
        // Two more messages arrive, for 8 in all.
        waitFor("second page") { adapter.data.size == 8 }
        // Message 7's content is a JSON string, and the notice text is read from its content
        // field.
        assertEquals("系统将于本周六凌晨2点至4点升级维护", Gson().fromJson(adapter.data[7].content, JsonObject::class.java)["content"].asString)
    }
}
