/*
 * Runs a face check for one sign order and, if it passes, joins that order. After a delay, face
 * detection starts on the camera preview. When detection reports no more than one face, detection
 * stops and a photo is taken. The photo is Base64-encoded and sent with the order's front-image
 * value and order number to the presenter. On success the screen logs into IM, joins the order,
 * opens the wait screen and returns RESULT_OK. On failure, detection is scheduled to restart after
 * the same delay.
 */
package cn.telroto.lark.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.params.Face
import android.os.Handler
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.widget.Camera2Preview
import cn.telroto.lark.R
import cn.telroto.lark.bean.FacesignInfo
import cn.telroto.lark.bean.body.VsignUserDetectionBody
import cn.telroto.lark.contract.FacesignDetectionConstract
import cn.telroto.lark.model.FacesignDetectionModel
import cn.telroto.lark.presenter.FacesignDetectionPresenter
import cn.telroto.lark.utils.Base64Utile
import cn.telroto.lark.utils.LarkConstant

import kotlinx.android.synthetic.main.activity_facesign_detection.*

class FacesignDetectionActivity: BaseMVPActivity<FacesignDetectionPresenter, FacesignDetectionModel>(),
    FacesignDetectionConstract.View {

    // Read from the launching intent in setUpData. It stays null when the extra is absent, and
    // then captured photos are not sent.
    private var faceInfo: FacesignInfo? = null

    // Created in setUpData, which must run before startCamera or either failure callback posts to
    // it.
    lateinit var mHandle: Handler

    // Wait in milliseconds before face detection starts, both on first start and after each failed
    // comparison.
    private var delayTime = 1500L

    // Restarting detection only through this runnable spaces out attempts: a failure waits 1500 ms
    // before the preview looks for faces again.
    private val delay = Runnable {
        surfaceView.startFacing()
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_facesign_detection

    // A network failure takes the same retry path as a negative comparison, after the base class
    // handles it.
    override fun requestFailed() {
        super.requestFailed()
        showShortToast("人相对比失败")
        mHandle.postDelayed(delay, delayTime)
    }

    override fun detectionResultFail() {
        showShortToast("人相对比失败")
        mHandle.postDelayed(delay, delayTime)
    }

    // Logs in with the account and token that FacesignInfoActivity saved to SPUtil. The join
    // request is sent only from the login-success callback.
    override fun detectionResultSuccess() {
        IMLogin(SPUtil.getUserAccount(), SPUtil.getUserToken(), object : BaseActivity.IMLoginSuccess{
            override fun loginSuccess() {
                mPresenter.join(faceInfo!!.getOrderNo())
            }
        })
    }

    override fun joinSuccess() {
        startActivity(
            Intent(
                this,
                FacesignWaitActivity::class.java
            ).putExtra(LarkConstant.RESULT_BEAN, faceInfo)
        )
        // RESULT_OK tells FacesignInfoActivity to finish too, so back navigation skips the info
        // screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** Check if this device has a camera  */
    private fun checkCameraHardware(context: Context): Boolean {
        return if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            true
        } else {
            // no camera on this device
            false
        }
    }

    override fun setUpView() {
        tv_title.text = "活体检测"
        iv_back.setOnClickListener(this)
        tv_cache.setOnClickListener(this)
    }

    override fun setUpData() {
        mHandle = Handler()
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            faceInfo = (intent.getSerializableExtra(
                LarkConstant.RESULT_BEAN) as FacesignInfo)
        }
        // Without a camera feature, no delayed start is posted, so detection never begins.
        if (checkCameraHardware(this)) {
            showCamera()
        }
    }

    override fun showCamera() {
        startCamera()
    }

    private fun startCamera() {
        mHandle.postDelayed(delay, delayTime)
        // Each face callback either warns or captures. Capture stops detection first, so only the
        // delayed runnable turns it back on.
        surfaceView.setListener(object : Camera2Preview.CameraListener {
            override fun onFaceDetect(faces: Array<Face>) {
                // With several faces only a toast is shown and detection keeps running, so a later
                // callback can still capture.
                if (faces.size > 1) {
                    showShortToast("识别到多张人脸")
                } else {
                    surfaceView.stopFacing()
                    surfaceView.takePicture()
                }
            }

            override fun onCaptured(bitmap: Bitmap?) {
                // A null bitmap or missing order info drops the capture without calling the
                // presenter.
                if (bitmap != null && faceInfo != null) {
                    mPresenter.detection(VsignUserDetectionBody(
                        faceInfo!!.getCustomerFront(),
                        Base64Utile.getInstance().encodeBitmap(bitmap),
                        faceInfo!!.getOrderNo()))
                }
            }


        })
    }

    // tv_cache is registered in setUpView but has no branch here, so its clicks do nothing.
    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The preview thread and camera are opened on every resume and closed on pause, so the
        // camera is released while the screen is hidden.
        surfaceView.startBackgroundThread()
        surfaceView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        surfaceView.stopBackgroundThread()
        surfaceView.closeCamera()
    }

}
