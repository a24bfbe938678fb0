/*
 * Shows one sign order received from the list screen and starts the face-sign flow for it. Its
 * fields fill text views. Its two image values are resolved through a contractPDF request before
 * the images are loaded. Pressing next asks the presenter for video-sign user credentials, which
 * come back in startToIMLogin. There they are saved and the detection screen is started for a
 * result, and this screen closes when that result is RESULT_OK.
 */
package cn.telroto.lark.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.ImageHelper
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.R
import cn.telroto.lark.bean.FacesignInfoBean
import cn.telroto.lark.bean.VsignUserBean
import cn.telroto.lark.bean.body.PDFBody
import cn.telroto.lark.bean.body.PDFResultBean
import cn.telroto.lark.bean.body.VsignUserBody
import cn.telroto.lark.contract.FacesignInfoConstract
import cn.telroto.lark.http.SaasService
import cn.telroto.lark.model.FacesignInfoModel
import cn.telroto.lark.presenter.FacesignInfoPresenter
import cn.telroto.lark.utils.LarkConstant

import kotlinx.android.synthetic.main.activity_facesign_info.*

class FacesignInfoActivity: BaseMVPActivity<FacesignInfoPresenter, FacesignInfoModel>(),
    FacesignInfoConstract.View  {

    // Set only in setUpData from the intent extra; null when the screen is opened without it.
    private var infoDataBean: FacesignInfoBean? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_facesign_info

    // The saved account and token are what FacesignDetectionActivity reads for its IM login. The
    // order content passed along is null if no bean arrived.
    override fun startToIMLogin(result: VsignUserBean) {
        val userAccount = result.content.yxCode
        val userToken = result.content.yxToken
        SPUtil.saveUserAccount(userAccount)
        SPUtil.saveUserToken(userToken)
        startActivityForResult(
            Intent(
                this,
                FacesignDetectionActivity::class.java
            ).putExtra(LarkConstant.RESULT_BEAN, infoDataBean?.content), LarkConstant.REQUEST_FACESIGN)
    }

    override fun setUpData() {
        // Every field read is null-safe; with no extra, the views keep their layout defaults.
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            infoDataBean = (intent.getSerializableExtra(
                LarkConstant.RESULT_BEAN) as FacesignInfoBean)

            showImage(infoDataBean?.content?.getCustomerFront(), niv_face)
            showImage(infoDataBean?.content?.customerBack, niv_emblem)
            tv_name.text = infoDataBean?.content?.customerName
            tv_id.text = infoDataBean?.content?.cardNo
            tv_model.text = infoDataBean?.content?.carVehicleTypeCn
            tv_price.text = infoDataBean?.content?.getApplyAmount()
            tv_subbranch.text = infoDataBean?.content?.bankBranch
        }
    }

    // Image values are not loaded directly. Each is sent in a PDFBody to contractPDF, and the
    // returned content is given to ImageHelper for the target view. A null value skips the
    // request, and the request is registered through addDisposable.
    private fun showImage(url: String?, view: ImageView) {
        if (url == null)
            return
        addDisposable(
            RetrofitManager
                .getInstance()
                .sendRequest(RetrofitManager
                    .getInstance()
                    .createService(SaasService::class.java)
                    .contractPDF(PDFBody(url)), object : RxObserverListener<PDFResultBean>() {
                    override fun onSuccess(result: PDFResultBean?) {
                        // The result may be null; result?.content is passed to load as is.
                        ImageHelper.load(mContext, result?.content, view)
                    }


                }))
    }

    override fun setUpView() {
        tv_title.text = "视频面签"
        iv_back.setOnClickListener(this)
        tv_next.setOnClickListener(this)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_next -> {
                // Sends the fixed values "1" and "Android". A success reply arrives in
                // startToIMLogin.
                mPresenter.getVsignUser(
                    VsignUserBody(
                        "1",
                        "Android"
                    )
                )
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            (resultCode == Activity.RESULT_OK) && (requestCode == LarkConstant.REQUEST_FACESIGN) -> {
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
