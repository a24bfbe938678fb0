/*
 * Collects a VIN, shows its length against 17, and turns a confirmed VIN into a tool query. A tap
 * on confirm goes through rxClick to requestInquire, which checks the agreement box, builds a
 * ToolBody from the saved user information and sends it through RetrofitManager. A successful
 * answer is parsed into a VehicleTypeBean and passed to VehicleTypeReportActivity under
 * RESULT_BEAN. A failed status shows the server's message and keeps this screen as it was.
 */
package cn.telroto.lark.activityinquire

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.activity.UserPrivacyActivity
import cn.telroto.lark.bean.ToolResultBean
import cn.telroto.lark.bean.VehicleTypeBean
import cn.telroto.lark.bean.body.ToolBody
import cn.telroto.lark.http.SaasService
import cn.telroto.lark.utils.LarkConstant

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_vehicle_type.*

/**
 * 车型识别：按车架号（VIN）查询车型
 */
class VehicleTypeActivity : BaseActivity() {
    // The views are set up before the watcher, so the length counter is seeded from the field's
    // current text.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        iniiTextWacher()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_vehicle_type
    }

    private fun initView() {
        tv_title.text = "车型识别"
        iv_back.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        protocol_textview.setOnClickListener(this)
    }

    private fun iniiTextWacher() {
        // The counter is seeded before any typing, because the watcher fires only on later edits.
        // The 17 is a display limit and does not cap input.
        tv_frame_no_length.text = "${edt_frame_no.text.toString().length}/17"
        edt_frame_no.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    tv_frame_no_length.text = "${s.length}/17"
                }
            }
        })
    }

    // Checks run in order: the field must pass checkEmpty here, then requestInquire checks the
    // agreement box. The protocol link only opens UserPrivacyActivity and does not tick the box.
    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_confirm -> {
                if (checkEmpty(arrayOf(edt_frame_no.text.toString()))) {
                    requestInquire()
                } else {
                    showWarmToast("请填写信息")
                }
            }

            R.id.protocol_textview -> {
                startActivity(Intent(mContext, UserPrivacyActivity::class.java))
            }
        }
    }

    // The agreement check comes before the body is built and before showLoading, so an unchecked
    // box sends no request and shows no loading indicator.
    private fun requestInquire() {
        if (!checkbox.isChecked) {
            ToastHelper.getInstance().show("请确定已阅读用户协议")
            return
        }
        val body = ToolBody()
        // Tenant and user ids come from the saved user information, read once for each field.
        body.tenantId = SPUtil.getSpUserInformation().tenantId
        body.userId = SPUtil.getSpUserInformation().userId
        body.product = "车百灵"
        // interfaceCode picks the VIN service. Only params.vin is filled, so every other parameter
        // is sent with its empty default.
        body.interfaceCode = LarkConstant.SERVICES_CODE_VIN
        val params = ToolBody.ParamsBean()
        // The VIN is sent exactly as typed: it is not trimmed and its length is not checked.
        params.vin = edt_frame_no.text.toString()
        body.params = params
        // Loading is shown just before sending and hidden in onComplete.
        showLoading()
        RetrofitManager.getInstance()
            .sendRequest(
                RetrofitManager.getInstance().createService(SaasService::class.java).toolInquire(body),
                object :
                    RxObserverListener<ToolResultBean>(mContext) {
                    override fun onSuccess(result: ToolResultBean?) {
                        // Only a "1" status code opens the report; any other shows statusMsg.
                        if (result!!.content.statusCode == "1") {
                            // The payload is a bare list, so it is wrapped into the bean's "data"
                            // field before parsing.
                            val bean = Gson().fromJson("{\"data\":${result.content.data}}", VehicleTypeBean::class.java)
                            // finish is not called, so this screen stays beneath the report and
                            // the user can go back to run another query.
                            startActivity(
                                Intent(
                                    mContext,
                                    VehicleTypeReportActivity::class.java
                                ).putExtra(LarkConstant.RESULT_BEAN, bean)
                            )
                        } else {
                            ToastHelper.getInstance().show(result.content.statusMsg)
                        }
                    }

                    override fun onComplete() {
                        hideLoading()
                    }
                })
    }
}
