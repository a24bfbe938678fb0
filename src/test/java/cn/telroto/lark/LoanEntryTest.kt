/*
 * Drives the loan-entry flow end to end against the StubServer that LarkTest starts: the workbench
 * form, its group screens, selects, tables, calculation, photos, submission and drafts.
 * Robolectric does not chain activities on its own, so each screen is launched from the intent its
 * parent started, and results go back by hand through receiveResult. The form's state lives in
 * FormConstant, shared by the form and every group screen, and the helper field reads values there
 * rather than from views. A group is usually opened, edited and then closed with back, in that
 * order, so the form sees the result and resumes before it is checked again.
 */
package cn.telroto.lark

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.StubServer
import cn.telroto.lark.activity.CommonSearchActivity
import cn.telroto.lark.activity.DraftBoxActivity
import cn.telroto.lark.activity.OrderExaminDetailActivity
import cn.telroto.lark.activity.RepaymentPlanActivity
import cn.telroto.lark.activity.SignatureActivity
import cn.telroto.lark.activity.StartWorkflowActivity
import cn.telroto.lark.activity.TableFormActivity
import cn.telroto.lark.activity.UploadPhotoActivity
import cn.telroto.lark.adapter.PictureAdapter
import cn.telroto.lark.adapter.TableFormAdapter
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.MyLocalMedia
import cn.telroto.lark.bean.SelectRemoteContent
import cn.telroto.lark.bean.TableColBean
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.ListenerUtils
import cn.telroto.lark.widget.wheel.WheelView
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

class LoanEntryTest : LarkTest() {

    /** Workbench 发起订单 → the loan-entry form, loaded from the server. */
    private fun openForm(): StartWorkflowActivity {
        // Login waits until MainActivity has started, so the workbench tap below always has a
        // logged-in session.
        val main = login()
        main.click(R.id.lly_initiate_order)
        val form = next(main) as StartWorkflowActivity
        // The form's adapter is set only once the server has answered, so a non-null adapter means
        // the fields are loaded into FormConstant.
        waitFor("the form") { form.findViewById<RecyclerView>(R.id.recyclerview).adapter != null }
        return form
    }

    /** A public field of one of the stand-in server's records. */
    private operator fun Any.get(name: String): Any? = javaClass.getField(name).get(this)

    /** The bound row at [position]. */
    private fun RecyclerView.at(position: Int): View {
        // A 100000-pixel height lays out every row at once, so any position in range has a bound
        // holder; without this pass the RecyclerView would have no children yet.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 100000)
        // A position past the end, or -1 when no row is found, gives no holder, and the !! throws.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The bound row of the screen's form list that holds field [id]. */
    private fun Activity.row(id: String): View {
        val rv = findViewById<RecyclerView>(R.id.recyclerview)
        // indexOfFirst gives -1 when no field of the list has this id, which makes at throw.
        return rv.at((rv.adapter as TaskWorkFormAdapter).data.indexOfFirst { it.id == id })
    }

    private fun Activity.rowText(id: String, view: Int = R.id.tv_value) = row(id).findViewById<TextView>(view).text.toString()

    /**
     * Searches the top-level fields first, then every group's fields in
     * FormConstant.formDetailList; first throws if no field has the id.
     */
    private fun field(id: String) = (FormConstant.formFieldList + FormConstant.formDetailList.values.flatMap { it.fields }).first { it.id == id }

    /** Types into a field's box as a user does: focus first, then text; the 200 ms recheck runs. */
    private fun Activity.typeIn(id: String, text: String) {
        val edit = row(id).findViewById<EditText>(R.id.edit_value)
        // Focus comes before the text because the user's focused box is what the row treats as an
        // edit.
        edit.requestFocus()
        edit.setText(text)
        // 300 ms of simulated time covers the 200 ms delayed recheck posted on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Taps a select row and confirms option [index] on its wheel. */
    private fun Activity.choose(id: String, index: Int) {
        row(id).performClick()
        wheel(index)
    }

    private fun wheel(index: Int) {
        // Works on whichever dialog opened last, so the select's wheel must be showing when this
        // runs.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<WheelView>(R.id.wheelview).setCurrentelection(index)
        dialog.findViewById<View>(R.id.dialog_asure_textview).performClick()
    }

    /**
     * Confirms or cancels the latest confirm dialog through its two buttons.
     */
    private fun answer(yes: Boolean) =
        ShadowDialog.getLatestDialog().findViewById<View>(if (yes) R.id.base_tv_confirm else R.id.base_tv_cancel).performClick()

    /**
     * Returns an empty string when no dialog has been shown or the latest one has no content view.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.base_tv_content)?.text?.toString() ?: ""

    /** Taps a group headline; returns the group screen and the intent that started it. */
    private fun openGroup(form: StartWorkflowActivity, id: String): Pair<OrderExaminDetailActivity, Intent> {
        form.row(id).performClick()
        // nextStartedActivity removes the intent from the queue, so one tap can be turned into
        // exactly one group screen.
        val intent = shadowOf(form).nextStartedActivity
        return Pair(launch(OrderExaminDetailActivity::class.java, intent), intent)
    }

    /** Back from a group: its result goes to the form, which resumes. */
    private fun back(form: StartWorkflowActivity, group: Pair<OrderExaminDetailActivity, Intent>) {
        // Back sets the group's result and finishes it; that result is then delivered to the form
        // by hand.
        group.first.onBackPressed()
        shadowOf(form).receiveResult(group.second, shadowOf(group.first).resultCode, shadowOf(group.first).resultIntent)
        // The form is never paused in this setup, so onResume is called directly to run whatever
        // the form does on a real return.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(form)
    }

    /** The system picker's answer: a small picture of [bytes] bytes at least. */
    private fun picked(from: Activity, bytes: Int = 0): Intent {
        // The nanoTime suffix gives each pick its own file, so two picks in one test never share a
        // path.
        val file = File(from.cacheDir, "photo${System.nanoTime()}.png")
        FileOutputStream(file).use {
            // A real 40×30 PNG comes first so the file decodes; the zero bytes after it only add
            // size.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            it.write(ByteArray(bytes))
        }
        return Intent().setData(Uri.fromFile(file))
    }

    /**
     * Needs a picker activity started by the last tap; its intent is consumed and answered with
     * RESULT_OK and the new file.
     */
    private fun pick(from: Activity, bytes: Int = 0) =
        shadowOf(from).receiveResult(shadowOf(from).nextStartedActivity, Activity.RESULT_OK, picked(from, bytes))

    @Test
    fun openTheFormListsItsGroupsByHowFarTheyAreFilled() {
        val form = openForm()
        // Both groups start with the same hint because nothing in them is filled yet.
        assertEquals("请完善", form.rowText("customerinfobase", R.id.tv_hint))
        assertEquals("请完善", form.rowText("customerinfoincome", R.id.tv_hint))
        // The spouse group is hidden until the marital status asks for it, as the filling test
        // shows.
        assertEquals(LarkConstant.FORM_HIDDEN, field("spouseinfobase").type)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.ll_action).visibility)
    }

    @Test
    fun aFormTheServerRefusesHidesTheActionsAndSaysWhy() {
        login()
        // The draft number is one the server does not know, so loading fails before any field
        // arrives.
        val form = launch(StartWorkflowActivity::class.java, Intent().putExtra(LarkConstant.DRAFT_NO, "CG-none"))
        waitFor { toast() != null }
        assertEquals("草稿不存在", toast())
        assertEquals(View.GONE, form.findViewById<View>(R.id.ll_action).visibility)
    }

    @Test
    fun fillingAGroupRunsItsRulesAndFormulas() {
        val form = openForm()
        val base = openGroup(form, "customerinfobase")
        base.first.typeIn("customer_customerName", "王芳")
        // Option 1 of the marital wheel shows as the value asserted below; it is also what unhides
        // the spouse group.
        base.first.choose("customer_marital", 1)
        assertEquals("已婚", base.first.rowText("customer_marital"))
        base.first.row("customer_nation").performClick()
        assertEquals(CommonSearchActivity::class.java.name, shadowOf(base.first).nextStartedActivity.component!!.className)
        base.first.click(R.id.tv_next)
        assertEquals("工作及收入", base.first.text(R.id.tv_title))
        base.first.typeIn("customerrisk_monthlySalary", "8000")
        // The annual income is derived from the monthly salary: 8000 × 12 = 96000.
        assertEquals("96000", base.first.row("customerrisk_annualIncome").findViewById<EditText>(R.id.edit_value).text.toString())
        back(form, base)
        // After one field is filled, the group's hint changes from the empty-group hint to the
        // partly-filled one.
        assertEquals("继续完善", form.rowText("customerinfobase", R.id.tv_hint))
        // Choosing the marital status in the base group changed the spouse group's type in
        // FormConstant, the state the form rows are built from.
        assertNotEquals(LarkConstant.FORM_HIDDEN, field("spouseinfobase").type)
        val spouse = openGroup(form, "spouseinfobase").first
        assertEquals(View.VISIBLE, spouse.row("spouse_customerName").findViewById<View>(R.id.tv_required).visibility)
    }

    @Test
    fun aRemoteSelectNeedsItsSourceAndAProductSetsTheRanges() {
        val form = openForm()
        val repay = openGroup(form, "repayinfo").first
        repay.row("order_salesConsultant").performClick()
        // The consultant list depends on the chosen cooperation, so tapping it first only raises
        // the toast and opens no wheel.
        assertEquals("请选择合作商", toast())
        repay.choose("order_cooperation", 0)
        repay.row("order_salesConsultant").performClick()
        // The consultants come from the server, so the test waits until a wheel dialog exists and
        // is showing.
        waitFor("the consultants") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.wheelview) != null && ShadowDialog.getLatestDialog().isShowing }
        wheel(1)
        // Picking wheel option 1 stores that option's value, 102, in the field, not its label.
        assertEquals("102", field("order_salesConsultant").v)
        val product = openGroup(form, "productinfo").first
        product.choose("order_productId", 0)
        waitFor("the product") { FormConstant.productContent != null }
        // The product from the server sets the bounds shown in the price hint, 50000 to 800000.
        assertEquals("请输入50000-800000", product.row("order_vehiclePrice").findViewById<EditText>(R.id.edit_value).hint.toString())
        assertEquals("GPS" + LarkConstant.IF_MELT, product.rowText("order_MeltGps", R.id.tv_desc))
    }

    @Test
    fun formRowsRecycledWhileScrollingEditOnlyTheirOwnFieldAndMaskPasswords() {
        // Thirty text rows in a 400-pixel list force rows off screen, so scrolling must rebind
        // recycled holders.
        val fields = (0 until 30).map { Field(id = "f$it", name = "字段$it", type = LarkConstant.FORM_TEXT).apply { value = "值$it" } }
        fields[0].type = LarkConstant.FORM_PASSWORD
        val edits = arrayListOf<String>()
        val host = launch(Activity::class.java)
        val rv = RecyclerView(host)
        rv.layoutManager = LinearLayoutManager(host)
        // The callback records every edit as position=text, which shows both which row fired and
        // how often.
        rv.adapter = TaskWorkFormAdapter(fields.toMutableList(), ListenerUtils.AdapterCall { position, text -> edits.add("$position=$text") })
        host.setContentView(rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 400)
        // Scrolling to the end and back rebinds recycled holders to other fields; an empty list
        // afterwards shows binding itself reports no edit.
        rv.scrollBy(0, 100000)
        rv.scrollBy(0, -100000)
        assertEquals(listOf<String>(), edits)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.edit_value).setText("新值")
        // Exactly one entry means the text went to field 1 only, not to a field a recycled holder
        // showed before.
        assertEquals(listOf("1=新值"), edits)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edit_value).inputType)
    }

    @Test
    fun aBranchTypedBeforeTheListArrivesIsFoundInIt() {
        // Created but not resumed, so the branch list's answer stays queued on the main looper
        // until waitFor idles it.
        login()
        // created only, so the list's answer waits on the main looper while the user types
        val search = Robolectric.buildActivity(CommonSearchActivity::class.java, Intent().putExtra(LarkConstant.SELECT_REMOTE_URL, "/larkcar/select/bankBranch/1")).create().get()
        search.type(R.id.edt_search, "滨江")
        val adapter = search.findViewById<RecyclerView>(R.id.rv_search).adapter as BaseQuickAdapter<*, *>
        waitFor("the branches") { adapter.data.isNotEmpty() }
        // The typed text filters the list once it arrives, leaving the one matching branch.
        assertEquals(listOf("中国工商银行杭州滨江支行"), adapter.data.map { (it as SelectRemoteContent).label })
    }

    /** Fills the financing group as a user does; returns the group. */
    private fun fillProduct(form: StartWorkflowActivity): Pair<OrderExaminDetailActivity, Intent> {
        val group = openGroup(form, "productinfo")
        // The first product must load before the amounts are typed, since it supplies the ranges
        // and rules they are checked against.
        group.first.choose("order_productId", 0)
        waitFor("the product") { FormConstant.productContent != null }
        // With a price of 200000 and a 30 percent down payment, the later assertions expect 60000
        // down and 140000 financed.
        group.first.typeIn("order_vehiclePrice", "200000")
        group.first.typeIn("order_downpayRatio", "30")
        group.first.choose("order_totalPeriods", 1)
        group.first.typeIn("order_monthInterestRate", "0.6")
        return group
    }

    @Test
    fun aGpsTableShowsWhenChosenAndDeletesTheBlockTapped() {
        val form = openForm()
        val group = openGroup(form, "productinfo").first
        assertEquals(LarkConstant.FORM_HIDDEN, field("order_gpsInfo").type)
        group.choose("order_appointGps", 0)
        assertEquals(LarkConstant.FORM_TABLE, field("order_gpsInfo").type)
        group.row("order_gpsInfo").performClick()
        val tableIntent = shadowOf(group).nextStartedActivity
        val table = launch(TableFormActivity::class.java, tableIntent)
        val rv = table.findViewById<RecyclerView>(R.id.rv_list)
        // Each add button sits in the last row of the last block and appends one more block of
        // five rows.
        repeat(4) { rv.at(rv.adapter!!.itemCount - 1).findViewById<View>(R.id.btn_add).performClick() }
        // One block plus four added blocks: 5 × 5 = 25 rows.
        assertEquals(25, rv.adapter!!.itemCount)
        // Position 24 is in the last block and position 9 in the second, so two blocks go and 25 −
        // 10 = 15 rows remain.
        rv.at(24).findViewById<View>(R.id.btn_delete).performClick()
        rv.at(9).findViewById<View>(R.id.btn_delete).performClick()
        assertEquals(15, rv.adapter!!.itemCount)
        rv.at(1).findViewById<EditText>(R.id.edit_value).setText("GPS-001")
        // In block b, row b×5+1 is the number box, b×5+2 the type select and b×5+3 the date
        // select.
        for (block in 0..1) {
            rv.at(block * 5 + 2).performClick()
            wheel(block)
            rv.at(block * 5 + 3).performClick()
            // The date dialog is confirmed without a change, giving the 1 January date the
            // assertion below expects.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_asure_textview).performClick()
        }
        // Position 7 is block 1's type row, set from wheel option 1 above.
        assertEquals("无线", rv.at(7).findViewById<TextView>(R.id.tv_value).text.toString())
        table.click(R.id.tv_save)
        shadowOf(group).receiveResult(tableIntent, shadowOf(table).resultCode, shadowOf(table).resultIntent)
        // The default date is built from the current year, so the expected value follows the
        // clock.
        val date = "${java.time.LocalDate.now().year}-01-01"
        // Two entries are expected: block 0 with a number, block 1 without, and the third,
        // untouched block gives none.
        assertEquals(listOf(mapOf("gpsNo" to "GPS-001", "gpsType" to "1", "installDate" to date), mapOf("gpsType" to "2", "installDate" to date)),
            field("order_gpsInfo").value)
        assertEquals("已填写", group.row("order_gpsInfo").findViewById<TextView>(R.id.tv_value).hint.toString())
    }

    @Test
    fun aTableRowRecycledFromAnUploadRowOpensNoUploadScreen() {
        val adapter = TableFormAdapter(mutableListOf(TableColBean("gpsPhoto", LarkConstant.FORM_UPLOAD, "安装照片"), TableColBean("gpsArea", LarkConstant.FORM_AREA, "安装地区")))
        val holder = holderOf(adapter)
        // Binding the same holder first to the upload column, then to the area column, is what
        // recycling does to a row.
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        holder.getView<View>(R.id.lly_parent).performClick()
        // No started activity means the upload column's click handling did not stay on the holder
        // after the rebind.
        assertEquals(null, shadowOf(adapter.mContext as Activity).nextStartedActivity)
    }

    @Test
    fun calculatingFillsTheAmountsAndThePlan() {
        val form = openForm()
        val group = fillProduct(form).first
        // Down payment is price × ratio: 200000 × 30 % = 60000.
        assertEquals("60000", group.row("order_downpayAmount").findViewById<EditText>(R.id.edit_value).text.toString())
        group.row("estimateRepayDetail").performClick()
        // The plan row refuses to open until a calculation has stored a financing result.
        assertEquals("请先计算融资额", toast())
        group.click(R.id.tv_calculate)
        waitForToast("融资额计算成功")
        // startsWith allows for any decimal part the server's amount carries: 200000 − 60000 =
        // 140000.
        assertTrue(field("order_financingAmount").v.startsWith("140000"))
        group.row("estimateRepayDetail").performClick()
        val plan = next(group) as RepaymentPlanActivity
        // Option 1 of the periods wheel gives a plan of twelve repayments in the stored result.
        assertEquals(12, FormConstant.calculateFinanceResponse!!.content["repayList"].let { (it as List<*>).size })
        plan.finish()
    }

    @Test
    fun anIdCardPhotoFillsTheFieldsItNames() {
        val form = openForm()
        val group = openGroup(form, "customerinfobase").first
        group.row("customer_idcardFront").performClick()
        // The picked photo goes to the server, whose card recognition answer fills other fields of
        // the form.
        pick(group)
        waitFor("the upload") { field("customer_idcardFront").valueIsNotEmpty() }
        // Name and card number come from the recognition answer, not from anything typed.
        assertEquals("李明", field("customer_customerName").v)
        assertEquals("110101198505051234", field("customer_cardNo").v)
        assertEquals("已上传(1个文件)", group.rowText("customer_idcardFront"))
    }

    private fun locate(provider: Boolean) {
        val lm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // GPS is off and only the network provider's state varies, so the location comes from the
        // network provider alone.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, provider)
        // A last known fix lets a save go ahead at once without waiting for an update.
        if (provider) lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 30.27; longitude = 120.15 })
    }

    @Test
    fun photosAreWatermarkedUploadedAndReturnedToTheField() {
        val form = openForm()
        val group = openGroup(form, "attachmentinfobase")
        group.first.row("attach_contract").performClick()
        val photosIntent = shadowOf(group.first).nextStartedActivity
        val photos = launch(UploadPhotoActivity::class.java, photosIntent)
        // Row 0 of the photo list is the add cell, which opens the system picker.
        photos.findViewById<RecyclerView>(R.id.rv_photo).at(0).performClick()
        pick(photos)
        // With no provider enabled, saving stops at the location step and shows the toast below.
        locate(false)
        photos.click(R.id.tv_save)
        assertEquals("没有可用的位置提供器", toast())
        locate(true)
        photos.click(R.id.tv_save)
        waitFor("the upload") { photos.isFinishing }
        // Subtracting the four files the store holds at the start leaves the uploads of this test,
        // expected to be one.
        assertEquals(1, server.store().files().size - 4)
        shadowOf(group.first).receiveResult(photosIntent, shadowOf(photos).resultCode, shadowOf(photos).resultIntent)
        assertEquals("已上传", group.first.rowText("attach_contract"))
        // The viewer gets the field's stored photo list read-only, as the form would pass it.
        val viewer = launch(UploadPhotoActivity::class.java, Intent().putExtra(LarkConstant.READ_ONLY, true)
            .putExtra(LarkConstant.PHOTO_URL_LIST, field("attach_contract").value as java.io.Serializable))
        assertEquals("查看图片", viewer.text(R.id.tv_title))
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.tv_save).visibility)
        assertEquals(1, viewer.findViewById<RecyclerView>(R.id.rv_photo).adapter!!.itemCount)
        // A long press on an uploaded row asks to delete all its attachments.
        group.first.row("attach_contract").performLongClick()
        assertEquals("确定删除所有附件？", dialogText())
        answer(true)
        // Confirming empties the field, so the row shows no text at all.
        assertEquals("", group.first.rowText("attach_contract"))
    }

    @Test
    fun anUploadedPictureKeepsItsAddressWhenItsRowShowsNoItemAnyMore() {
        login()
        // The picture has only its uploaded name; the full address is built from it
        // asynchronously.
        val picture = MyLocalMedia().apply { isHaveUploaded = true; haveUploadedurl = "idfront-3001" }
        val adapter = PictureAdapter(listOf(picture), true)
        adapter.bindViewHolder(holderOf(adapter), 0)
        // The address ends with the server's files path plus the uploaded name.
        waitFor("the picture's address") { picture.imgUrl.endsWith("/files/idfront-3001") }
    }

    @Test
    fun savingWaitsForTheFirstLocationFixAndALaterSaveUsesIt() {
        login()
        val lm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // No last known location is set here, so the first save has to wait for an update.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val save = {
            val photos = launch(UploadPhotoActivity::class.java, Intent().putExtra(LarkConstant.RESULT_POSITION, "0"))
            photos.findViewById<RecyclerView>(R.id.rv_photo).at(0).performClick()
            pick(photos)
            photos.click(R.id.tv_save)
            photos
        }
        val first = save()
        // The fix arrives after the first save started, which is what lets that save go on.
        shadowOf(lm).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 30.27; longitude = 120.15 })
        waitFor("the first upload") { first.isFinishing }
        // No listener left means the app stopped asking for updates once the fix arrived.
        assertEquals(0, shadowOf(lm).locationUpdateListeners.size)
        // The second save gets no new simulated fix and still finishes, so it uses the fix already
        // held.
        val second = save()
        waitFor("the second upload") { second.isFinishing }
    }

    @Test
    fun aPhotoTheServerDoesNotTakeIsNotReportedSaved() {
        locate(true)
        val photos = launch(UploadPhotoActivity::class.java, Intent().putExtra(LarkConstant.RESULT_POSITION, "0"))
        photos.findViewById<RecyclerView>(R.id.rv_photo).at(0).performClick()
        pick(photos)
        // With the server gone the upload fails, and the screen must stay open instead of
        // finishing as saved.
        server.stop()
        photos.click(R.id.tv_save)
        waitForToast("保存失败")
        assertEquals(false, photos.isFinishing)
        // The server is restarted before the test ends, because LarkTest's teardown stops it.
        server = StubServer.start(8686)
    }

    @Test
    fun aPhotoOverThreeMegabytesIsNotSaved() {
        locate(true)
        val photos = launch(UploadPhotoActivity::class.java, Intent().putExtra(LarkConstant.RESULT_POSITION, "0"))
        photos.findViewById<RecyclerView>(R.id.rv_photo).at(0).performClick()
        // The PNG plus 3 MiB + 1 zero bytes puts the file over the 3 MB limit by more than one
        // byte.
        pick(photos, 3 * 1024 * 1024 + 1)
        photos.click(R.id.tv_save)
        waitFor { toast() != null }
        assertEquals("保存失败，文件大小不能大于3M", toast())
        assertEquals(false, photos.isFinishing)
    }

    @Test
    fun submittingChecksTheFormAndStartsTheProcess() {
        val form = openForm()
        form.click(R.id.tv_confirm)
        // The card number is checked first, before any request is made.
        assertEquals("请输入客户的身份证号", toast())
        val base = openGroup(form, "customerinfobase")
        base.first.typeIn("customer_cardNo", "330106199001011234")
        back(form, base)
        form.click(R.id.tv_confirm)
        // The server's customer check answers a first-time customer, shown in a confirm dialog.
        waitFor("the confirm dialog") { dialogText() == "该客户为初次进件" }
        assertEquals("该客户为初次进件", dialogText())
        answer(true)
        assertEquals("请完善客户姓名", toast())
        val customer = openGroup(form, "customerinfobase")
        // This card number is one the server knows, so the later check reports a linked order.
        customer.first.typeIn("customer_cardNo", "110101198505051234")
        customer.first.typeIn("customer_customerName", "王芳")
        customer.first.typeIn("customer_customerMobile", "13900001111")
        customer.first.choose("customer_marital", 0)
        back(form, customer)
        back(form, fillProduct(form))
        val vehicle = openGroup(form, "vehicleinfo")
        vehicle.first.typeIn("vehicle_vinNo", "LFV2A21K8L3000001")
        back(form, vehicle)
        val orders = server.store().orders().size
        form.click(R.id.tv_confirm)
        // The dialog text is set when the answer arrives, so the wait checks both its text and
        // that it shows.
        waitFor("the confirm dialog") { dialogText().startsWith("该客户已关联") && ShadowDialog.getLatestDialog().isShowing }
        assertEquals("该客户已关联1个订单:\n进件审批中1单;", dialogText())
        answer(true)
        waitForToast("订单发起成功")
        assertTrue(form.isFinishing)
        assertEquals(orders + 1, server.store().orders().size)
        val order = (server.store().orders() as List<Any>).last()
        // Status 2 is what the server stores for an order this flow has started.
        assertEquals(2, order["status"])
        assertEquals("王芳", (order["form"] as Map<String, Any?>).getValue("customer_customerName"))
        // Starting the process also opens the first review task for the new order.
        assertTrue((server.store().tasks() as List<Any>).any { it["orderId"] == order["orderId"] && it["name"] == "初审" && it["state"] == "open" })
    }

    @Test
    fun draftsAreSavedListedReopenedAndDeleted() {
        val form = openForm()
        val customer = openGroup(form, "customerinfobase")
        customer.first.typeIn("customer_customerName", "赵敏")
        back(form, customer)
        val group = fillProduct(form)
        group.first.choose("order_MeltPremium", 1)
        group.first.typeIn("order_premium", "5000")
        group.first.click(R.id.tv_calculate)
        waitForToast("融资额计算成功")
        val amount = field("order_financingAmount").v
        assertTrue(amount.startsWith("145000"))
        group.first.click(R.id.tv_save_draft)
        waitForToast("保存草稿箱成功")
        // Two drafts mean the store held one before and this save added one.
        assertEquals(2, server.store().drafts().size)
        shadowOf(form).receiveResult(group.second, shadowOf(group.first).resultCode, shadowOf(group.first).resultIntent)
        // Back on a changed form asks whether to save the changes.
        form.onBackPressed()
        assertEquals("确定保存此次修改？", dialogText())
        answer(true)
        waitFor("the form to close") { form.isFinishing }
        // The form finished but was not destroyed in this setup, so onDestroy is called directly.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(form)
        // Still two drafts: saving on leave updated the draft saved above instead of adding one.
        assertEquals(2, server.store().drafts().size)

        val box = launch(DraftBoxActivity::class.java)
        val rv = box.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the drafts") { rv.adapter!!.itemCount >= 2 }
        val first = rv.at(0)
        assertEquals("赵敏", first.findViewById<TextView>(R.id.tv_customer_name).text.toString())
        first.findViewById<View>(R.id.tv_dispose).performClick()
        val reopened = next(box)
        waitFor("the draft's values") { reopened.findViewById<RecyclerView>(R.id.recyclerview).adapter != null }
        // The reopened draft's values load after the form itself, so a second wait checks the
        // customer name.
        waitFor("the draft's values") { FormConstant.formDetailList["customerinfobase"]?.fields?.any { it.v == "赵敏" } == true }
        val product = openGroup(reopened as StartWorkflowActivity, "productinfo").first
        waitFor("the product") { FormConstant.productContent != null }
        assertEquals("请输入50000-800000", product.row("order_vehiclePrice").findViewById<EditText>(R.id.edit_value).hint.toString())
        assertEquals("是", product.rowText("order_MeltPremium"))
        assertEquals("", product.rowText("order_meltproFeeNaxsA"))
        // Clearing the toast stops waitForToast from matching the toast left by the earlier
        // calculation.
        ShadowToast.reset()
        product.click(R.id.tv_calculate)
        waitForToast("融资额计算成功")
        // Recalculating the reopened draft must give the same amount as before: 140000 + 5000
        // premium = 145000.
        assertEquals(amount, field("order_financingAmount").v)
        // Row 1 is the older draft, so the draft saved in this test stays.
        rv.at(1).findViewById<View>(R.id.tv_delete).performClick()
        answer(true)
        waitForToast("删除成功")
        assertEquals(1, server.store().drafts().size)
    }

    @Test
    fun draftsPageOnAndAFailedPageIsAskedForAgain() {
        val addDrafts = {
            @Suppress("UNCHECKED_CAST")
            val drafts = server.store().drafts() as MutableList<MutableMap<String, Any?>>
            repeat(14) { i -> drafts.add(LinkedHashMap(drafts[0]).apply { put("draftsNo", "CG20240201${1000 + i}") }) }
        }
        // Fourteen more drafts make several pages; the same rows are laid in again after the
        // server restarts.
        addDrafts()
        login()
        // Six rows on the first page plus six on the page asked for again gives 12.
        assertEquals(12, rowsAfterAFailedPage(launch(DraftBoxActivity::class.java).findViewById(R.id.rv_list), addDrafts))
    }

    @Test
    fun previewDownloadsTheContractPdf() {
        val form = openForm()
        form.click(R.id.tv_preview)
        val signature = waitForStarted(form) as SignatureActivity
        assertEquals("电子签约", signature.text(R.id.tv_title))
        val url = signature.intent.getStringExtra(LarkConstant.URL)!!
        assertTrue(url.contains("/files/"))
        val dir = File(android.os.Environment.getExternalStorageDirectory(), "telroto")
        // More than four bytes and a %PDF start show a real PDF was written, not an empty or error
        // file.
        waitFor("the download") { dir.listFiles()?.any { it.length() > 4 && it.readText().startsWith("%PDF") } == true }
    }
}
