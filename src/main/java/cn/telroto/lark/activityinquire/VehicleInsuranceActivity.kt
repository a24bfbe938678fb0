/*
 * Takes a frame number (vin) and engine number for an insurance-claim inquiry, shows each field's
 * length against 17, and posts both to the tool-inquire endpoint of SaasService. onCreate wires
 * the title and click targets, then the counters. A confirm tap passes through checkEmpty and then
 * the agreement checkbox in requestInquire. If the status code is "1", the returned JSON becomes
 * an InsuranceBean that carries the request body to VehicleInsuranceReportActivity. Any other
 * status shows the server's message.
 */
package cn.telroto.lark.activityinquire

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.activity.UserPrivacyActivity
import cn.telroto.lark.bean.InsuranceBean
import cn.telroto.lark.bean.ToolResultBean
import cn.telroto.lark.bean.body.ToolBody
import cn.telroto.lark.http.SaasService
import cn.telroto.lark.utils.LarkConstant

import com.google.gson.Gson

class VehicleInsuranceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        iniiTextWacher()
    }

    override fun getLayoutResourceId(): Int {
        // MaintenanceActivity uses this same layout; only the title and the interfaceCode sent
        // differ.
        return R.layout.activity_insurance
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "保险理赔查询"
        // The ids of these three views are exactly the cases rxClick handles.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.protocol_textview).setOnClickListener(this)
    }

    private fun iniiTextWacher() {
        // Sets the counters from any text already present, since the watchers react only to later
        // edits; empty fields show "0/17".
        findViewById<TextView>(R.id.tv_frame_no_length).text = "${findViewById<EditText>(R.id.edt_frame_no).text.toString().length}/17"
        findViewById<TextView>(R.id.tv_engine_no_length).text = "${findViewById<EditText>(R.id.edit_engine_no).text.toString().length}/17"
        findViewById<EditText>(R.id.edt_frame_no).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Counts the full text after every edit, e.g. twelve characters read "12/17"; the
            // limit is only displayed, not enforced here.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    findViewById<TextView>(R.id.tv_frame_no_length).text = "${s.length}/17"
                }
            }

        })
        findViewById<EditText>(R.id.edit_engine_no).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    findViewById<TextView>(R.id.tv_engine_no_length).text = "${s.length}/17"
                }
            }

        })
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_confirm -> {
                // checkEmpty receives both field values at once; if it returns false, only the
                // warning toast is shown and no request is made.
                if (checkEmpty(arrayOf(findViewById<EditText>(R.id.edt_frame_no).text.toString(), findViewById<EditText>(R.id.edit_engine_no).text.toString()))) {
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

    private fun requestInquire() {
        // The checkbox test comes after the field check and before showLoading, so a rejected
        // request leaves no spinner to hide.
        if (!findViewById<CheckBox>(R.id.checkbox).isChecked) {
            ToastHelper.getInstance().show("请确定已阅读用户协议")
            return
        }
        val body = ToolBody()
        body.tenantId = SPUtil.getSpUserInformation().tenantId
        body.userId = SPUtil.getSpUserInformation().userId
        body.product = "车百灵"
        // "vehicleInsurance" selects the insurance query on the same toolInquire call that
        // MaintenanceActivity uses.
        body.interfaceCode = "vehicleInsurance"
        val params = ToolBody.ParamsBean()
        params.vin = findViewById<EditText>(R.id.edt_frame_no).text.toString()
        params.engine = findViewById<EditText>(R.id.edit_engine_no).text.toString()
        body.params = params
        // Paired with hideLoading in onComplete below.
        showLoading()
        RetrofitManager.getInstance()
            .sendRequest(
                RetrofitManager.getInstance().createService(SaasService::class.java).toolInquire(body),
                object :
                    RxObserverListener<ToolResultBean>(mContext) {
                    override fun onSuccess(result: ToolResultBean?) {
                        // Success means statusCode "1"; content.data holds JSON that Gson maps
                        // into an InsuranceBean.
                        if (result!!.content.statusCode == "1") {
                            val bean: InsuranceBean = Gson().fromJson(result.content.data, InsuranceBean::class.java)
                            // Keeps the request body with the result so the report screen can show
                            // what was queried.
                            bean.toolBody = body
                            startActivity(
                                Intent(
                                    mContext,
                                    VehicleInsuranceReportActivity::class.java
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
