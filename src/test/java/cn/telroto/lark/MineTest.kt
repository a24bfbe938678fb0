/*
 * Robolectric tests of the mine tab, the query history screen its tiles open, and the feedback
 * screen, all checked against what the server's store holds. Each test begins with mine(), which
 * logs in and switches to the tab. Tile text is read only after rows() has seen the adapter reach
 * six entries and has laid the list out so every row has a bound holder. maintenance() raises the
 * store's record count by running one query on its own screen. returnTo() replays the pause and
 * resume of coming back to the main screen, after which the tiles are expected to show the new
 * count.
 */
package cn.telroto.lark

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telroto.lark.activity.FeedbackActivity
import cn.telroto.lark.activity.MainActivity
import cn.telroto.lark.activity.ReportActivity
import cn.telroto.lark.activityinquire.MaintenanceActivity
import cn.telroto.lark.activityinquire.MaintenanceReportActivity
import cn.telroto.lark.fragment.MineFragment
import cn.telroto.lark.fragment.ReportFragment
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class MineTest : LarkTest() {

    /**
     * The adapter cast is nullable, so an unset adapter keeps the condition false instead of
     * throwing. Once data holds exactly count entries, the list is laid out 1080 by 5000 pixels,
     * because findViewHolderForAdapterPosition finds holders only for laid-out positions and a row
     * past that height would fail the !!. With count 0 the result is empty.
     */
    private fun rows(rv: RecyclerView, count: Int): List<View> {
        waitFor("$count rows") { (rv.adapter as BaseQuickAdapter<*, *>?)?.data?.size == count }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        return (0 until count).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The mine tab's tiles as "name count". */
    private fun tiles(main: Activity) = rows(main.findViewById(R.id.rv_mine), 6).map { "${it.text(R.id.tv_desc)} ${it.text(R.id.tv_amount)}" }

    /** A maintenance query made on the tools tab's screen. */
    private fun maintenance(vin: String) {
        // The baseline is taken per call, so each call waits for exactly one new record and the
        // wait passes only at before + 1.
        val before = server.store().records().size
        val screen = launch(MaintenanceActivity::class.java)
        screen.type(R.id.edt_frame_no, vin)
        screen.type(R.id.edit_engine_no, "DKW001234")
        // The box is set rather than clicked, so it ends checked whatever state the screen started
        // it in.
        screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        screen.click(R.id.tv_confirm)
        waitFor("the query") { server.store().records().size == before + 1 }
    }

    /** The user comes back to the main screen from another one. */
    private fun returnTo(main: Activity) {
        // Both methods are reached through reflection on Activity, with performPause first so the
        // resume follows a pause as it would on return. The ClassParameter pairs pick the
        // performResume overload that takes a boolean and a String.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performPause")
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
    }

    /**
     * The tab's list is not in the hierarchy until the tab shows, so the lookup stays null until
     * then.
     */
    private fun mine(): MainActivity {
        val main = login()
        main.click(R.id.lly_mine)
        waitFor("the mine tab") { main.findViewById<View>(R.id.rv_mine) != null }
        return main
    }

    @Test
    fun mineTabShowsTheUserAndCountsQueriesOnReturn() {
        val main = mine()
        assertEquals("张伟", main.text(R.id.tv_name))
        assertEquals("杭州西湖门店", main.text(R.id.tv_username))
        // The whole list is compared, so both the order of the six tiles and each zero count are
        // checked.
        waitFor("the counts") { tiles(main) == listOf("车型识别 0", "车辆估值 0", "维修保养查询 0", "保险理赔查询 0", "违章查询 0", "个人征信查询 0") }
        maintenance("LFV2A21K8L3000001")
        maintenance("LFV2A21K8L3009999")
        returnTo(main)
        // Index 2 is the maintenance tile: the two queries give 2, and the count is checked only
        // after returnTo.
        waitFor("the new count") { tiles(main)[2] == "维修保养查询 2" }
        // the mine tab's own layout: the work bench, added first, holds an rl_work too
        val refresh = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
            .findViewById<SmartRefreshLayout>(R.id.rl_work)
        // The request count is recorded before the pull, so the wait below can tell that the
        // refresh reached the server.
        val sent = server.requests()
        refresh.autoRefresh()
        // the header shows from the pull until the service list answers; the grown request count stays
        waitFor("the refreshed list") { server.requests() > sent && refresh.getChildAt(0).visibility == View.GONE }
        // This is read after the refresh ends, so a reload that cleared the count would show here.
        assertEquals("维修保养查询 2", tiles(main)[2])
    }

    /** The ReportActivity tab whose fragment filters by [status] (-1 = all). */
    private fun tab(report: ReportActivity, status: Int): RecyclerView =
        report.supportFragmentManager.fragments.filterIsInstance<ReportFragment>()
            .first { it.requireArguments().getInt(LarkConstant.KEY_STATUS) == status }.requireView().findViewById(R.id.rv_list)

    @Test
    fun queryHistoryFiltersByStatusAndOpensTheStoredReport() {
        val main = mine()
        maintenance("LFV2A21K8L3000001")
        maintenance("LFV2A21K8L3009999")
        rows(main.findViewById(R.id.rv_mine), 6)[2].performClick()
        val report = next(main) as ReportActivity
        assertEquals("维修保养查询", report.text(R.id.tv_title))
        // There is one fragment per status tab, and tab() picks among them by their KEY_STATUS
        // argument.
        waitFor("the tabs") { report.supportFragmentManager.fragments.size == 4 }
        // The all tab lists the failed query above the successful one.
        assertEquals(listOf("查失败", "查询成功"), rows(tab(report, -1), 2).map { it.text(R.id.tv_result) })
        // A count of 0 only waits for the going tab's data to be empty.
        assertEquals(0, rows(tab(report, LarkConstant.CALL_STATUS_GOING), 0).size)
        report.click(R.id.tv_failed)
        // A failed row shows a dialog instead of opening a report.
        rows(tab(report, LarkConstant.CALL_STATUS_FAILED), 1)[0].performClick()
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.base_tv_content)?.text == "请到电脑上查看" }
        report.click(R.id.tv_out)
        val done = rows(tab(report, LarkConstant.CALL_STATUS_OUT), 1)[0]
        assertEquals("张伟", done.text(R.id.tv_person))
        done.performClick()
        val stored = waitForStarted(report) as MaintenanceReportActivity
        assertEquals("奥迪A4L", stored.text(R.id.tv_name))
    }

    @Test
    fun personalCreditTileIsNotOpenYet() {
        val main = mine()
        // Index 5 is the last tile; tapping it should show a dialog and start no activity.
        rows(main.findViewById(R.id.rv_mine), 6)[5].performClick()
        assertEquals("该功能暂未开放", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.base_tv_content).text)
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
    }

    @Test
    fun feedbackIsSentAsTypedEvenEmpty() {
        val main = mine()
        main.click(R.id.tv_feedback)
        val feedback = next(main) as FeedbackActivity
        feedback.type(R.id.content_edittext, "希望增加夜间模式")
        feedback.type(R.id.email_edittext, "zw@telroto.cn")
        feedback.click(R.id.tv_submit)
        waitForToast("反馈成功")
        assertTrue(feedback.isFinishing)
        // A fresh screen submitted with nothing typed still reaches the server, so the store ends
        // with two entries.
        val empty = launch(FeedbackActivity::class.java)
        empty.click(R.id.tv_submit)
        waitFor("the empty one") { server.store().feedback().size == 2 }
        assertEquals("希望增加夜间模式", server.store().feedback()[0]["messageContent"])
        assertEquals("zw@telroto.cn", server.store().feedback()[0]["userContact"])
        // The empty submission is stored with an empty content string rather than dropped.
        assertEquals("", server.store().feedback()[1]["messageContent"])
    }
}
