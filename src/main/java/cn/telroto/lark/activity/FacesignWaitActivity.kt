/*
 * Shows the user's place in a waiting queue and keeps it current by polling. setUpData reads an
 * optional FacesignInfo from the intent and asks the presenter for the count. refreshCount
 * displays each result and, while it is positive, schedules another query, so the presenter and
 * this view form a loop. The cancel button, back press and a login from another client all ask the
 * presenter to cancel by order number, and cancelSuccess closes the screen. An incoming AV call
 * opens FacesignActivity instead, and onDestroy stops the loop and unregisters both observers.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.LogUtil
import cn.telroto.lark.R
import cn.telroto.lark.bean.FacesignInfo
import cn.telroto.lark.bean.WaitPersonCountBean
import cn.telroto.lark.contract.FacesignWaitConstract
import cn.telroto.lark.model.FacesignWaitModel
import cn.telroto.lark.presenter.FacesignWaitPresenter
import cn.telroto.lark.utils.LarkConstant

import com.apkfuns.logutils.LogUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.OnlineClient
import com.netease.nimlib.sdk.avchat.model.AVChatData

class FacesignWaitActivity : BaseMVPActivity<FacesignWaitPresenter, FacesignWaitModel>(), FacesignWaitConstract.View {

    /**
     * Presenter callback. The handler is created on first use, which is why onDestroy checks
     * isInitialized. A count of 3 queues one more poll 5000 ms later; a count of 0 queues nothing
     * and polling stops.
     */
    override fun refreshCount(result: WaitPersonCountBean) {
        LogUtil.d("刷新排队信息")
        if (!this::mHandle.isInitialized) {
            mHandle = Handler()
        }

        if (result.content > 0){
            mHandle.postDelayed(delay, delayTime)
        }

        very<TextView>(R.id.tv_count).text = result.content.toString()
    }

    override fun cancelSuccess() {
        LogUtil.d("取消排队成功")
        finish()
    }

    override fun setUpView() {


        very<TextView>(R.id.tv_title).text = "等待面签"

        very<ImageView>(R.id.iv_back).visibility = View.GONE

        very<TextView>(R.id.tv_cancel).onClick(this)

        // On an incoming call, opens FacesignActivity with mChatData under RESULT_AVCHATDATA and
        // closes this screen without cancelling the queue.
        registerAVChatIncomingCallObserver(true, object :BaseActivity.MyIncomingCall{
            override fun callback(data: AVChatData?) {
                startActivity(
                        Intent(this@FacesignWaitActivity, FacesignActivity::class.java)
                                .putExtra(LarkConstant.RESULT_AVCHATDATA, mChatData))
                finish()
            }
        })

        //监听服务器重复登录，取消排队
        NIMClient.getService(AuthServiceObserver::class.java).observeOtherClients(clientsObserver, true)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_facesign_wait
    }

    override fun setUpData() {

        // The extra is optional; without it faceInfo stays null, while the cancel paths below
        // assert it is non-null.
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN)!=null) {
            faceInfo = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as FacesignInfo
        }

        // First query; later queries come from refreshCount.
        mPresenter.currentCount()
    }

    private var faceInfo: FacesignInfo? = null

    lateinit var mHandle: Handler
    /**
     * Milliseconds between polls.
     */
    private var delayTime: Long = 5000

    /**
     * Each run re-queries the count, and the result comes back through refreshCount.
     */
    private var delay = Runnable {
        mPresenter.currentCount()
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.tv_cancel -> {
                mPresenter.cancel(faceInfo!!.getOrderNo())
            }
        }
    }

    /**
     * A non-empty list of other online clients means the account is signed in elsewhere, so the
     * queue entry is cancelled.
     */
    private val clientsObserver = object : Observer<List<OnlineClient>> {
        override fun onEvent(list: List<OnlineClient>?) {
            LogUtils.d("clientsObserver")
            if (list != null && list.isNotEmpty()) {
                LogUtils.d("clientsObserver != null")
                showShortToast("账号在其他端登录")
                mPresenter.cancel(faceInfo!!.getOrderNo())
            }
        }
    }

    /**
     * Does not call super; the screen closes only when cancelSuccess runs.
     */
    override fun onBackPressed() {
        mPresenter.cancel(faceInfo!!.getOrderNo())
    }

    /**
     * Removes any pending poll so it cannot reach the presenter after teardown, then undoes both
     * registrations made in setUpView.
     */
    override fun onDestroy() {
        if (this::mHandle.isInitialized) {
            mHandle.removeCallbacks(delay)
        }
        registerAVChatIncomingCallObserver(false)
        NIMClient.getService(AuthServiceObserver::class.java).observeOtherClients(clientsObserver, false)
        super.onDestroy()
    }

}
