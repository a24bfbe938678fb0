/*
 * Robolectric tests of face signing, the incoming video call, and electronic contract signing, all
 * reached from the tools tab. tool() logs in, switches to the tab and opens one of its tiles.
 * detection() goes on from a face-sign row through the info screen to the detection screen,
 * switching the camera feature on first and advancing the main looper 1.5 s at the end. No camera
 * is used: camera() pulls the preview's private listener through reflection and hands it Face
 * objects and a bitmap. The private facing flag is read the same way. Queue and contract state are
 * checked in the server's store.
 */
package cn.telroto.lark

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.params.Face
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.StubServer
import cn.telroto.baselibrary.widget.Camera2Preview
import cn.telroto.baselibrary.BaseConstants
import cn.telroto.lark.activity.ESignActivity
import cn.telroto.lark.activity.ESignFlowActivity
import cn.telroto.lark.activity.ESignSearchActivity
import cn.telroto.lark.activity.FacesignActivity
import cn.telroto.lark.activity.FacesignDetectionActivity
import cn.telroto.lark.activity.FacesignInfoActivity
import cn.telroto.lark.activity.FacesignListActivity
import cn.telroto.lark.activity.FacesignWaitActivity
import cn.telroto.lark.activity.SignDrawActivity
import cn.telroto.lark.bean.FacesignInfo
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.model.AVChatData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SigningTest : LarkTest() {

    private fun tool(id: Int): Activity {
        val main = login()
        main.click(R.id.lly_tool)
        // The wait is for the tile itself, since the tab's views appear only after the switch.
        waitFor { main.findViewById<View>(id) != null }
        main.click(id)
        return next(main)
    }

    /**
     * The list is laid out as a 1080 by 1920 screen. A row below that height has no holder and
     * would fail the !!, so count must fit on one screen; a count of 0 only waits for empty data.
     */
    private fun rows(screen: Activity, count: Int): List<View> {
        val rv = screen.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("$count rows") { (rv.adapter as BaseQuickAdapter<*, *>).data.size == count }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until count).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due in
     * that time.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Face-sign list row [row] → info screen → video account → the detection screen, the camera ready. */
    private fun detection(row: Int): Pair<FacesignInfoActivity, FacesignDetectionActivity> {
        // The camera feature is switched on before the list opens, so it is in place when the
        // detection screen starts.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val list = tool(R.id.cl_send_deals) as FacesignListActivity
        // The row's face-sign button is tapped, not the row itself.
        rows(list, 2)[row].findViewById<View>(R.id.tv_face_sign).performClick()
        val info = waitForStarted(list) as FacesignInfoActivity
        info.click(R.id.tv_next)
        val detection = waitForStarted(info) as FacesignDetectionActivity
        later(1500)
        return info to detection
    }

    private fun preview(detection: Activity) = detection.findViewById<Camera2Preview>(R.id.surfaceView)

    /**
     * getDeclaredField sees only fields declared on Camera2Preview itself, and isAccessible lets
     * its private ones be read.
     */
    private fun Camera2Preview.field(name: String) =
        Camera2Preview::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** What the camera hands the preview's listener: the faces it sees, then the picture taken. */
    private fun camera(detection: Activity, faces: Int, picture: Boolean = true) {
        val listener = preview(detection).field("listener") as Camera2Preview.CameraListener
        // The faces are placed 300 pixels apart so their bounds never overlap: face 0 spans x 10
        // to 250 and face 1 spans 310 to 550.
        listener.onFaceDetect(Array(faces) { Face.Builder().setBounds(Rect(10 + it * 300, 10, 250 + it * 300, 250)).setScore(90).build() })
        // A picture follows only when exactly one face is seen, since that is the case that goes
        // on to comparison.
        if (faces == 1 && picture) listener.onCaptured(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
    }

    @Test
    fun faceSignMatchJoinsTheQueueAndCancelLeavesIt() {
        // Row 1 is order LK202401050001, whose customer and car the info screen shows.
        val (info, detection) = detection(1)
        assertEquals("李明", info.text(R.id.tv_name))
        assertEquals("110101198505051234", info.text(R.id.tv_id))
        assertEquals("奥迪 奥迪A4L 2020款 奥迪A4L 40 TFSI 时尚动感型", info.text(R.id.tv_model))
        assertEquals("210000.00", info.text(R.id.tv_price))
        // The info screen asks the server for a file URL while loading.
        assertTrue(server.paths().contains("POST /saas/oss/fileurl"))
        camera(detection, 1)
        val wait = waitForStarted(detection) as FacesignWaitActivity
        // The detection screen reports RESULT_OK after starting the wait screen.
        assertEquals(Activity.RESULT_OK, shadowOf(detection).resultCode)
        waitFor("the count") { wait.text(R.id.tv_count) == "1" }
        // The count reads 1 while the queue holds two orders, with an earlier order ahead of this
        // one.
        assertEquals(listOf("LK202312300099", "LK202401050001"), server.store().faceSignQueue().map { it["orderNo"] })
        wait.click(R.id.tv_cancel)
        waitFor("leaving") { wait.isFinishing }
        // Cancelling removes only this order from the queue.
        assertEquals(listOf("LK202312300099"), server.store().faceSignQueue().map { it["orderNo"] })
    }

    @Test
    fun faceSignListLoadsTheNextPageAtItsEnd() {
        addOrders(6)
        val list = tool(R.id.cl_send_deals) as FacesignListActivity
        // The first page holds six of the eight orders.
        rows(list, 6)
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        // A 100000-pixel layout brings the list's end into view, which loads the rest: the 2
        // listed orders plus the 6 added give 8.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 100000)
        waitFor("the next page") { (rv.adapter as BaseQuickAdapter<*, *>).data.size == 8 }
    }

    @Test
    fun faceSignManyFacesOrMismatchIsRetried() {
        val (_, detection) = detection(0)
        // Two faces bring a toast and leave facing true, and no capture is made.
        camera(detection, 2)
        assertEquals("识别到多张人脸", toast())
        assertEquals(true, preview(detection).field("facing"))
        // One face with a picture reaches the comparison, which fails for row 0's order and clears
        // facing until 1500 ms later.
        camera(detection, 1)
        waitForToast("人相对比失败")
        assertEquals(false, preview(detection).field("facing"))
        later(1500)
        assertEquals(true, preview(detection).field("facing"))
        // The queue still holds only the order already in it, and no wait screen was started.
        assertEquals(1, server.store().faceSignQueue().size)
        assertTrue(shadowOf(detection).peekNextStartedActivity() == null)
    }

    @Test
    fun aDetectionTheServerDidNotAnswerCanBeTriedAgain() {
        val (_, detection) = detection(1)
        // With the server stopped, the comparison fails with the same toast as a mismatch.
        server.stop()
        camera(detection, 1)
        waitForToast("人相对比失败")
        // The new server is assigned to the shared property, so later store reads in this class
        // use it.
        server = StubServer.start(8686)
        // After the 1500 ms delay, a single face again reaches the server and opens the wait
        // screen.
        later(1500)
        camera(detection, 1)
        assertTrue(waitForStarted(detection) is FacesignWaitActivity)
    }

    @Test
    fun incomingCallIsAnsweredAndHungUpOrRefused() {
        login()
        val faceInfo = FacesignInfo().apply { setOrderNo("LK202401050001") }
        // The observer count is taken before the wait screen registers its own, so it must be back
        // to this number once that screen is destroyed.
        val clients = AuthServiceObserver.getOtherClientsObservers().size
        val wait = launch(FacesignWaitActivity::class.java, Intent().putExtra(LarkConstant.RESULT_BEAN, faceInfo))
        // Every registered incoming-call observer gets the call; the wait screen finishes and
        // starts the call screen.
        AVChatManager.getIncomingCallObservers().forEach { it.onEvent(AVChatData(7L)) }
        assertTrue(wait.isFinishing)
        // Finishing does not run onDestroy here, so it is called directly to let the screen
        // unregister its observers.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(wait)
        assertEquals(clients, AuthServiceObserver.getOtherClientsObservers().size)
        val call = next(wait) as FacesignActivity
        call.click(R.id.tv_answer)
        // Answering hides the waiting panel and shows the call controls.
        assertEquals(View.GONE, call.findViewById<View>(R.id.cl_wait).visibility)
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.cl_bottom).visibility)
        call.click(R.id.tv_change)
        // tv_change is tapped first; hanging up then finishes the screen.
        call.click(R.id.tv_hung_up)
        assertTrue(call.isFinishing)

        val again = launch(FacesignWaitActivity::class.java, Intent().putExtra(LarkConstant.RESULT_BEAN, faceInfo))
        // A second call with its own id is refused instead, and refusing also finishes the screen.
        AVChatManager.getIncomingCallObservers().forEach { it.onEvent(AVChatData(8L)) }
        val refused = next(again) as FacesignActivity
        refused.click(R.id.tv_refuse)
        assertTrue(refused.isFinishing)
    }

    @Test
    fun eSignSendsCodeRegeneratesAndOpensTheSignaturePage() {
        val list = tool(R.id.cl_e_deals) as ESignActivity
        rows(list, 1)[0].performClick()
        val flow = next(list) as ESignFlowActivity
        // The first row is the signed contract and the second is the unsigned one.
        val (signed, unsigned) = rows(flow, 2)
        assertEquals(View.VISIBLE, unsigned.findViewById<View>(R.id.tv_send_code).visibility)
        unsigned.findViewById<View>(R.id.tv_send_code).performClick()
        waitForToast("发送成功")
        assertTrue(server.paths().any { it.contains("contracturlcode") })
        signed.findViewById<View>(R.id.tv_reset).performClick()
        // Regenerating from the signed row remakes both contracts, so both stored signContractIds
        // become empty.
        waitForToast("已重新生成2份合同，请重新签署")
        // orderContracts("3003") returns a map whose content list holds one entry per contract.
        val stored = (server.store().orderContracts("3003") as Map<*, *>)["content"] as List<*>
        assertEquals(listOf("", ""), stored.map { (it as Map<*, *>)["signContractId"] })

        unsigned.performClick()
        // The unsigned row opens the signature page for contract 7002.
        val draw = next(flow) as SignDrawActivity
        val web = draw.findViewById<WebView>(R.id.webview)
        assertEquals(BaseConstants.BASE_H5_URL + "/tool/signature?contractId=7002&filekey=ct-7002", shadowOf(web).lastLoadedUrl)
        // The request for the back scheme is built by hand. The WebViewClient must return true for
        // it and finish the screen.
        val back = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("back://webview?done=1")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back))
        assertTrue(draw.isFinishing)
    }

    @Test
    fun eSignSearchFiltersByNameAndItsRowsOpenTheContracts() {
        val list = tool(R.id.cl_e_deals) as ESignActivity
        list.click(R.id.iv_search)
        val search = next(list) as ESignSearchActivity
        // Before any search, the screen lists the one contract order.
        rows(search, 1)
        search.type(R.id.search_edittext, "王")
        // Waiting 200 ms lets the search box's delay pass before the rows are checked.
        later(200)
        // No order matches the first search, so the list empties.
        rows(search, 0)
        search.type(R.id.search_edittext, "赵强")
        later(200)
        rows(search, 1)[0].performClick()
        val flow = next(search) as ESignFlowActivity
        // The matched row opens the same flow with its two contracts.
        assertEquals(2, rows(flow, 2).size)
    }
}
