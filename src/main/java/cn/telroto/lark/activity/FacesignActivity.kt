/*
 * Runs the answering side of a face-verification video call on the NetEase NIM AVChat SDK.
 * setUpData reads the incoming AVChatData from the intent, creates both renderers, registers the
 * call-state, hang-up and online-ack observers, and shows the waiting panel. The answer button
 * calls receive, which enables RTC and video and accepts the call. The state observer then puts
 * the joining user's picture in the large layout, and the own camera in the small overlay once the
 * call is established. isInline is set on a successful accept and cleared by hangUp, and it
 * decides whether onDestroy still has to hang up.
 */
package cn.telroto.lark.activity

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.LogUtil
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.contract.FacesignConstract
import cn.telroto.lark.model.FacesignModel
import cn.telroto.lark.nim.SimpleAVChatStateObserver
import cn.telroto.lark.presenter.FacesignPresenter
import cn.telroto.lark.utils.LarkConstant

import com.apkfuns.logutils.LogUtils
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.avchat.AVChatCallback
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.AVChatManagerLite
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent
import com.netease.nimlib.sdk.avchat.model.AVChatData
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent
import com.netease.nimlib.sdk.avchat.model.AVChatParameters
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory
import com.netease.nrtc.video.render.IVideoRender

/**
 * 人脸认证
 */
class FacesignActivity : BaseMVPActivity<FacesignPresenter,FacesignModel>(),FacesignConstract.View{

    /**
     * 显示对方视频的surfaceView
     */
    private lateinit var largeRender: AVChatSurfaceViewRenderer

    /**
     * 显示自己视频的surfaceView
     */
    private lateinit var smallRender: AVChatSurfaceViewRenderer

    /**
     * Created on the first receive and reused after that; switchCamera dereferences it with !!, so
     * it relies on receive having run first.
     */
    private var avChatCapturer : AVChatCameraCapturer? = null

    /**
     * Accounts currently shown in the large and small layouts; tapping the small preview swaps
     * them, and they are the input to switchRender.
     */
    private var largeAccount : String = "";

    private var smallAccount : String = "";

    /**
     * Which renderer currently receives local and remote video. Both stay null until
     * initSmallSurfaceView and initLargeSurfaceView assign them, and switchRender swaps them.
     */
    private var localRender : IVideoRender? = null
    private var remoteRender : IVideoRender? = null

    /**
     * Stays null when the intent has no call extra. receive and hangUp dereference it with !!.
     */
    private var avChatData : AVChatData? = null

    //是否已接通通话，销毁时需要挂断
    private var isInline : Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.activity_facesign

    override fun setUpView() {
        StatusBarUtil.transparencyBar(this)
        findViewById<ImageView>(R.id.tv_change).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_hung_up).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_answer).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_refuse).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.small_size_preview_layout).setOnClickListener(this)
    }

    override fun setUpData() {
        // The renderers are lateinit and are created only in this branch, so every later method
        // that uses them depends on the extra being present.
        if(null != intent.getSerializableExtra(LarkConstant.RESULT_AVCHATDATA)){
            avChatData = intent.getSerializableExtra(LarkConstant.RESULT_AVCHATDATA) as AVChatData
            largeRender = AVChatSurfaceViewRenderer(this)
            smallRender = AVChatSurfaceViewRenderer(this)
            registerObserves(true)

            // Shows the waiting panel with the connecting text; a successful accept in receive
            // hides it again.
            showNotify(R.string.nim_status_connecting)
        }

    }

    /**
     * 注册呼叫状态变化的监听
     */
    private fun registerObserves(regiseter : Boolean){
        // The same observer instances are passed with true here and with false from onDestroy, so
        // unregistering removes exactly what was added.
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver,regiseter)
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver,regiseter)
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver,regiseter)
    }


    private fun receive(){
        try {
            // A failure while setting any of these parameters is only logged, and the call is
            // still accepted below.
            AVChatManagerLite.getInstance().enableRtc()
            AVChatManager.getInstance()
                    .setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true)
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true)
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_VIDEO_RECORD, true)
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_RECORD_MODE, 1)
        } catch (e : Throwable){
            LogUtils.e(TAG,"set parameter error" + e)
        }


        // The capturer is created and handed to the SDK only once, so answering again reuses it
        // instead of setting up a second camera.
        if (avChatCapturer == null){
            avChatCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true)
            AVChatManager.getInstance().setupVideoCapturer(avChatCapturer)
        }

        // Video and preview are started before accept2, which is why handleAcceptFailed has to
        // stop them again.
        AVChatManager.getInstance().enableVideo()
        AVChatManager.getInstance().startVideoPreview()
        AVChatManager.getInstance().accept2(avChatData!!.chatId,object : AVChatCallback<Void> {
            override fun onSuccess(result: Void?) {
                LogUtil.i(TAG,"accept success")

                // Only a successful accept marks the call as connected; failures leave isInline
                // false.
                isInline = true

                findViewById<LinearLayout>(R.id.cl_wait).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_bottom).visibility =View.VISIBLE

            }

            override fun onFailed(code: Int) {
                // A code of -1 gets a toast about local audio and video failing to start, and any
                // other code gets a toast about the connection failing.
                if(code == -1){
                    showShortToast("本地音视频启动失败")
                } else {
                    showShortToast("建立连接失败")
                }
                LogUtil.e(TAG,"accept onFailed->"+code)
                handleAcceptFailed()
            }

            override fun onException(exception: Throwable?) {
                LogUtil.d(TAG,"accept exception->" + exception)
                handleAcceptFailed()
            }

        })
    }

    /**
     * 接通失败
     */
    private fun handleAcceptFailed(){
        // Undoes the enableVideo and startVideoPreview from receive before hanging up.
        AVChatManager.getInstance().stopVideoPreview()
        AVChatManager.getInstance().disableVideo()
        hangUp()
    }

    /**
     * 挂断
     */
    private fun hangUp(){
        // hangUp2 is asynchronous: disableRtc and the flag reset below run without waiting for its
        // callback, and its failures are only logged.
        AVChatManager.getInstance().hangUp2(avChatData!!.chatId,object : AVChatCallback<Void>{
            override fun onSuccess(result: Void?) {}

            override fun onFailed(code: Int) {
                LogUtil.d(TAG,"hangup onFailed->" + code)
            }

            override fun onException(exception: Throwable) {
                LogUtil.d(TAG,"hangup onException->" + exception)
            }

        })
        AVChatManager.getInstance().disableRtc()
        // The call is over, so onDestroy does not hang it up a second time.
        isInline = false
    }

    override fun onDestroy() {
        // A call that was never accepted, or was already hung up, is not hung up here. The
        // observers are still unregistered in both cases.
        if(isInline){
            hangUp()
        }

        IMLogout()

        // Runs on every destroy, including when the call was never accepted.
        releaseVideo()

        registerObserves(false)

        registerAVChatIncomingCallObserver(false)

        super.onDestroy()
    }

    /**
     * 释放各种音视频配置
     */
    fun releaseVideo(){
        AVChatManager.getInstance().stopVideoPreview()
        AVChatManager.getInstance().disableVideo()
    }

    fun initSmallSurfaceView(account : String){

        smallAccount = account

        findViewById<FrameLayout>(R.id.small_size_preview_layout).visibility = View.VISIBLE

        // Clearing the local render first detaches the own camera from any renderer it was bound
        // to, such as largeRender when initLargeSurfaceView was called with the own account.
        AVChatManager.getInstance()
                .setupLocalVideoRender(null, false, 2)
        AVChatManager.getInstance().setupLocalVideoRender(smallRender,false,2)

        // Called from onCallEstablished with the own account, so the small overlay shows the local
        // camera.
        addIntoSmallSizePreviewLayout(smallRender)

        findViewById<FrameLayout>(R.id.small_size_preview_layout).bringToFront()

        localRender = smallRender;
    }

    private fun addIntoSmallSizePreviewLayout(surfaceView: SurfaceView){
        findViewById<ImageView>(R.id.smallSizePreviewCoverImg).visibility = View.GONE
        // A view can have only one parent, so the surface is detached from its current parent
        // before it is added here.
        if(surfaceView.parent != null){
            (surfaceView.parent as ViewGroup).removeView(surfaceView)
        }

        findViewById<LinearLayout>(R.id.small_size_preview).removeAllViews()
        findViewById<LinearLayout>(R.id.small_size_preview).addView(surfaceView)
        // Marks the small surface as a media overlay so it draws above the large surface, which
        // addIntoLargeSizePreviewLayout sets to false.
        surfaceView.setZOrderMediaOverlay(true)
        findViewById<LinearLayout>(R.id.small_size_preview).visibility = View.VISIBLE
    }


    private fun initLargeSurfaceView(account : String){
        largeAccount = account
        // If the joined account is the own one, the large view shows the local camera; otherwise
        // it shows that user's remote stream.
        if(SPUtil.getUserAccount() == account){
            AVChatManager.getInstance()
                    .setupLocalVideoRender(largeRender, false, 2)
        } else {
            AVChatManager.getInstance()
                    .setupRemoteVideoRender(account, largeRender,
                            false, 2)
        }
        addIntoLargeSizePreviewLayout(largeRender)

        // largeRender is recorded as the remote render even when the branch above bound it to
        // local video.
        remoteRender = largeRender

    }

    private fun addIntoLargeSizePreviewLayout(surfaceView: SurfaceView){
        if(surfaceView.parent != null){
            (surfaceView.parent as ViewGroup).removeView(surfaceView)
        }

        findViewById<LinearLayout>(R.id.largeSizePreviewLayout).removeAllViews()
        findViewById<LinearLayout>(R.id.largeSizePreviewLayout).addView(surfaceView)
        surfaceView.setZOrderMediaOverlay(false)
    }

    private val avchatStateObserver  =  object : SimpleAVChatStateObserver() {
        override fun onJoinedChannel(code: Int, audioFile: String, videoFile: String, i: Int) {
            LogUtil.d("AVChatState",
                    "服务器连接回调 audioFile -> " + audioFile + " videoFile -> " + videoFile)

            // onJoinedChannel reports the server connection result, and
            // handleWithConnectServerResult turns that code into a log line or a toast.
            handleWithConnectServerResult(code)
        }

        /**
         * 对方加入会话时
         */
        override fun onUserJoined(account: String) {
            LogUtil.d("AVChatState", "用户加入频道 -> $account")
            initLargeSurfaceView(account)
        }

        /**
         * 会话结束
         */
        override fun onUserLeave(account: String, event: Int) {
            LogUtil.d("AVChatState", "用户离开频道 -> $account")
            // hangUp clears isInline, so onDestroy after finish does not hang up a second time.
            hangUp()
            finish()
        }

        /**
         * 呼叫成功
         */
        override fun onCallEstablished() {
            LogUtil.d("AVChatState", "会话成功建立")
            initSmallSurfaceView(SPUtil.getUserAccount())
        }

        override fun onLeaveChannel() {
            hangUp()
            finish()
        }


    }

    /**
     * Only a hang-up whose chatId matches this call is handled; events for other calls are
     * ignored.
     */
    private val callHangupObserver = Observer<AVChatCommonEvent>{
        if (avChatData != null && avChatData!!.chatId == it.chatId) {
            //对方挂断了本次通话
            hangUpByOther()
            finish()
        }
    }

    /**
     * 在线应答通知监听
     */
    private val onlineAckObserver = Observer<AVChatOnlineAckEvent> {
        // Any online-ack event closes the screen; its chatId is not checked.
        finish()
    }

    /**
     * 服务器连接回调处理
     */
    protected fun handleWithConnectServerResult(auth_result : Int){
        LogUtil.i(TAG,"result code->$auth_result")
        // For example, 200 is only logged, 101, 401 and 417 each get their own toast, and any
        // other code, such as 500, gets the general server-error toast.
        when(auth_result){
            200 -> LogUtil.d("AVChatState", "onConnectServer success")
            101 -> showShortToast("连接超时")
            401 -> showShortToast("验证失败")
            417 -> showShortToast("无效的channelId")
            else -> showShortToast("连接服务器错误")
        }
    }

    /**
     * 链接中对方挂断
     */
    private fun hangUpByOther(){
        showShortToast("对方已挂断")
        releaseVideo()
        hangUp()
    }

    private fun showNotify(resourceId: Int) {
        findViewById<LinearLayout>(R.id.cl_wait).visibility = ConstraintLayout.VISIBLE
        findViewById<TextView>(R.id.tvNotify).setText(resourceId)
    }

    fun switchCamera(){
        avChatCapturer!!.switchCamera()
    }

    /**
     * Picks the account that is not the own one: with account1 equal to the own account and
     * account2 "B", the remote render is set up for "B".
     */
    private fun switchRender(account1 : String?,account2 : String?){
        var account = account1
        if(account == SPUtil.getUserAccount()){
            account = account2
        }
        // If neither render has been assigned yet, the defaults are small for local and large for
        // remote, and the swap below reverses them.
        if(remoteRender == null && localRender == null){
            localRender = smallRender
            remoteRender = largeRender
        }

        var render = localRender
        localRender = remoteRender
        remoteRender = render

        // Both bindings are cleared before the swapped renderers are attached, so neither renderer
        // is still tied to its old stream when it receives the other one.
        AVChatManager.getInstance().setupLocalVideoRender(null,false,
                0)
        AVChatManager.getInstance().setupRemoteVideoRender(account,null,false,
                0)
        AVChatManager.getInstance().setupLocalVideoRender(localRender,false,
                2)
        AVChatManager.getInstance().setupRemoteVideoRender(account,remoteRender,false,
                2)
    }


    override fun rxClick(v: View?) {
        when(v?.id){
            R.id.tv_change -> switchCamera()
            R.id.small_size_preview_layout -> {
                // switchRender runs with the current accounts, and then the accounts are swapped
                // so they keep matching what each layout shows.
                switchRender(smallAccount,largeAccount)
                val account = largeAccount
                largeAccount = smallAccount
                smallAccount = account
            }
            // Hang up and refuse take the same path, so refusing before answering also calls
            // hangUp2 with the incoming chatId.
            R.id.tv_hung_up, R.id.tv_refuse ->{
                hangUp()
                finish()
            }
            // Answering only starts receive; the layouts change later through the accept callback
            // and the state observer.
            R.id.tv_answer -> receive()
        }
    }
}
