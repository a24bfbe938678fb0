/*
 * Shows the logged-in user's name and phone beside a QR code built from a URL supplied by the
 * presenter, and lets the user save or share that block as an image. setUpData checks the stored
 * user information first and closes the screen when it is missing; otherwise it fills the text
 * views and asks the presenter for the URL. The presenter answers through modifyUrl, which renders
 * the QR bitmap. Save and share both snapshot the ll_qrcode view at click time. The wheel dialogs
 * keep the chosen position and a 1-based code string in fields of this activity.
 */
package cn.telroto.lark.activity

import android.graphics.Bitmap
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.SimpleWheelViewAdapter
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.contract.MyQPcodeContract
import cn.telroto.lark.model.MyQPcodeModel
import cn.telroto.lark.presenter.MyQPcodePresenter
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.QRCodeUtil
import cn.telroto.lark.widget.wheel.SingleWheelViewDialog
import kotlinx.android.synthetic.main.activity_my_qrcode.*

class MyQRCodeActivity : BaseMVPActivity<MyQPcodePresenter, MyQPcodeModel>(), MyQPcodeContract.View {

    // Last confirmed wheel positions, passed to setSelection so that a rebuilt dialog starts on
    // the previous choice.
    private var businessIndex = 0
    private var clueSourceIndex = 0
    private var clueSourceDialog: SingleWheelViewDialog? = null
    // The 1-based codes picked in the wheels, kept as strings; for example, position 0 becomes
    // "1".
    private var business = ""
    private var clueSourcebusiness = ""
    private var qrcodeUrl = ""
    private var clueSourceBean = DataDictionaryBean()
    private var clueSourceList = ArrayList<String>()

    override fun setUpView() {
        StatusBarUtil.transparencyBar(this)
        // The status bar is made transparent above, so the top container is padded by the bar
        // height to keep its content from drawing underneath it.
        cl_top.setPadding(0, StatusBarUtil.getStateHeight(mContext), 0, 0)
        iv_back.setOnClickListener(this)
        tv_share_wechat.setOnClickListener(this)
        tv_save_image.setOnClickListener(this)
        initWechat()
    }

    override fun setUpData() {
        // Without stored user information the screen warns, finishes, and returns so that the
        // fields below are never filled and no URL request is made.
        if (SPUtil.getSpUserInformation() == null) {
            showWarmToast("个人信息获取失败，请重新登录")
            finish()
            return
        }
        val mInfo = SPUtil.getSpUserInformation()
        tv_name.text = mInfo!!.userName
        tv_phone.text = mInfo.userPhone
        // The reply arrives asynchronously in modifyUrl.
        mPresenter.getUrlCode("1", "1")

    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_save_image -> {
                // Enabling and building the drawing cache renders the current ll_qrcode layout,
                // including name, phone and QR image, into a bitmap.
                val drawingCache = ll_qrcode.apply {
                    isDrawingCacheEnabled = true
                    buildDrawingCache()
                }.drawingCache
                val bitmap = Bitmap.createBitmap(drawingCache)
                // The bitmap is taken before the permission request, so the saved image is what
                // the screen showed at the moment of the tap.
                checkStoragePermission(
                        object : BaseActivity.RequestPermissionCallback {
                            override fun callback() {
                                // A null result from saveImageToGallery is treated as a failed
                                // save.
                                if (QRCodeUtil.saveImageToGallery(mContext, bitmap) == null) {
                                    ToastHelper.getInstance().show("图片保存失败")
                                } else {
                                    ToastHelper.getInstance().show("图片保存成功")
                                }
                            }
                        }
                )
            }
            R.id.tv_share_wechat -> {
                val drawingCache = ll_qrcode.apply {
                    isDrawingCacheEnabled = true
                    buildDrawingCache()
                }.drawingCache
                val bitmap = Bitmap.createBitmap(drawingCache)
                // A successful share is reported back through onShareSucess.
                shareImgToWeixin(bitmap, false)
            }
            else -> {
            }
        }
    }

    override fun modifyUrl(url: String) {
        qrcodeUrl = url
        // Encodes the URL into a 400 by 400 pixel QR bitmap; the URL is also kept in qrcodeUrl.
        val mBitmap = QRCodeUtil.createQRCodeBitmap(qrcodeUrl, 400, 400)
        iv_qrcode.setImageBitmap(mBitmap)
    }

    override fun getClueSourceSuccess(result: DataDictionaryBean) {
        clueSourceBean = result
        // Names are collected in the same order as result.content, so a wheel position maps back
        // to the entry at that index.
        for (info in result.content) {
            clueSourceList.add(info.valueName)
        }
        showClueSourceDailog()
    }

    private fun showClueSourceDailog() {
        // The dialog is built only on the first call and kept, and later calls reuse it through
        // show.
        if (clueSourceDialog == null) {
            clueSourceDialog = SingleWheelViewDialog.DialogBuilder(this)
                    .setAdapter(SimpleWheelViewAdapter(clueSourceList))
                    .setSelection(clueSourceIndex)
                    .addOnButtonClickListener(object : SingleWheelViewDialog.OnButtonClickListener {
                        override fun onAsureClick(position: Int, item: String) {
                            clueSourceIndex = position
                            // Stores the 1-based code; for example, picking the third row
                            // (position 2) gives "3".
                            clueSourcebusiness = (position + 1).toString()
                            clueSourceDialog!!.dismiss()
                        }

                        override fun onCancelClick() {
                            clueSourceDialog!!.dismiss()
                        }
                    })
                    .create()
        } else {
            clueSourceDialog!!.show()
        }
    }

    // Builds a fresh business-type wheel over LarkConstant.CLUE_BUSINESS_TYPE on each call;
    // confirming updates businessIndex and the 1-based business code.
    private fun businessSelect() {
        SingleWheelViewDialog.DialogBuilder(this)
                .setAdapter(SimpleWheelViewAdapter(LarkConstant.CLUE_BUSINESS_TYPE))
                .setSelection(businessIndex)
                .addOnButtonClickListener(object : SingleWheelViewDialog.OnButtonClickListener {
                    override fun onAsureClick(position: Int, item: String) {
                        businessIndex = position
                        business = (position + 1).toString()
                    }

                    override fun onCancelClick() {
                    }
                })
                .create()
    }

    override fun onShareSucess() {
        ToastHelper.getInstance().show("分享成功")
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_my_qrcode

}
