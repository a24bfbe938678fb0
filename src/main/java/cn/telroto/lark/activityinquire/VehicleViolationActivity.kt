/*
 * Collects a plate number, frame number (VIN), engine number and car type for a vehicle violation
 * inquiry, then sends it to the SaaS tool endpoint. The car type comes from a wheel dialog, which
 * records its choice in currentIndex. requestInquire later uses that index to read both the code
 * and the name arrays. A confirm runs only when the three fields pass checkEmpty, a type has been
 * picked and the agreement checkbox is ticked. A success response has its data string wrapped into
 * JSON and parsed into a ViolationBean. The bean then carries the original ToolBody into
 * VehicleViolationReportActivity.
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
import cn.telroto.lark.adapter.SimpleWheelViewAdapter
import cn.telroto.lark.bean.ToolResultBean
import cn.telroto.lark.bean.ViolationBean
import cn.telroto.lark.bean.body.ToolBody
import cn.telroto.lark.http.SaasService
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.widget.wheel.SingleWheelViewDialog

import com.google.gson.Gson

/**
 * 违章查询
 */
class VehicleViolationActivity : BaseActivity(), TextWatcher {

    /**
     * Left empty; only afterTextChanged is needed, but TextWatcher requires all three methods.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Updates the character counter for the frame number, e.g. 5 characters typed gives "5/17".
     * The 17 is only shown; this code enforces no limit.
     */
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            findViewById<TextView>(R.id.tv_length).text = "${it.length}/17"
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_violation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView();
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "违章查询"
        findViewById<TextView>(R.id.tv_length).text = "0/17"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cartype).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.protocol_textview).setOnClickListener(this)
        // Only the frame number field is watched, so the counter reflects that field alone.
        findViewById<EditText>(R.id.edt_frame_no).addTextChangedListener(this)
    }

    override fun rxClick(view: View?) {
        when (view?.getId()) {
            R.id.protocol_textview -> {
                startActivity(Intent(mContext, UserPrivacyActivity::class.java))
            }
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_cartype -> {
                // The dialog opens at currentIndex, which is -1 until the user first confirms a
                // choice.
                SingleWheelViewDialog.DialogBuilder(this)
                        .setAdapter(SimpleWheelViewAdapter(LarkConstant.CARTYPE))
                        .setSelection(currentIndex)
                        .addOnButtonClickListener(object : SingleWheelViewDialog.OnButtonClickListener {
                            override fun onCancelClick() {

                            }

                            // pos is kept so requestInquire can index both LarkConstant.CARTYPE_NO
                            // and CARTYPE with it.
                            override fun onAsureClick(pos: Int, item: String) {
                                val view = findViewById<TextView>(R.id.tv_cartype)
                                view.text = item
                                currentIndex = pos
                            }
                        }
                        )
                        .create()
            }

            R.id.tv_confirm -> {
                val inputs = arrayOf(findViewById<EditText>(R.id.edit_vehicle_no).text.toString(),
                        findViewById<EditText>(R.id.edt_frame_no).text.toString(),
                        findViewById<EditText>(R.id.edit_engine_no).text.toString())

                // Both conditions must hold; a missing car type gives the same warning as an empty
                // field.
                if (checkEmpty(inputs)&&currentIndex != -1) {
                    requestInquire()
                }else{
                    showWarmToast("请填写信息")
                }

            }
        }
    }

    /**
     * -1 means no car type picked yet; the confirm check blocks the request so the array lookups
     * never see it.
     */
    private var currentIndex: Int = -1


    private fun requestInquire() {
        // The agreement check runs after the field check, so an incomplete form warns about the
        // fields first.
        val checkBox=findViewById<CheckBox>(R.id.checkbox)
        if (!checkBox.isChecked){
            ToastHelper.getInstance().show("请确定已阅读用户协议")
            return
        }
        val toolBody = ToolBody()
        toolBody.tenantId = SPUtil.getSpUserInformation().tenantId
        toolBody.userId = SPUtil.getSpUserInformation().userId
        toolBody.product =  "车百灵"
        toolBody.interfaceCode = "vehicleViolation"


        val paramsBean = ToolBody.ParamsBean()
        paramsBean.plateNumber = findViewById<EditText>(R.id.edit_vehicle_no).text.toString()
        paramsBean.vin = findViewById<EditText>(R.id.edt_frame_no).text.toString()
        paramsBean.engine = findViewById<EditText>(R.id.edit_engine_no).text.toString()
        // The same index reads both arrays, so CARTYPE_NO and CARTYPE must stay in matching order.
        paramsBean.carType = LarkConstant.CARTYPE_NO[currentIndex]
        paramsBean.carTypeName = LarkConstant.CARTYPE[currentIndex]

        toolBody.params = paramsBean
        // The loading indicator shown here is hidden in onComplete of the observer below.
        showLoading()
        RetrofitManager.getInstance().sendRequest(RetrofitManager.getInstance().createService(SaasService::class.java).toolInquire(toolBody),
                object : RxObserverListener<ToolResultBean>(mContext) {
                    override fun onSuccess(result: ToolResultBean?) {
                        // A statusCode of "1" is treated as success; any other value shows
                        // statusMsg instead.
                        if (result!!.content.statusCode == "1") {
                            val gson = Gson()
                            // content.data holds a JSON fragment, not a full object. Wrapping it
                            // as {"data": ...} lets Gson map it onto the data field of
                            // ViolationBean, e.g. a data of [ ... ] becomes {"data":[ ... ]}.
                            val bean: ViolationBean? = gson.fromJson("{\"data\":" + result.content.data + "}", ViolationBean::class.java)
                            bean?.let{
                                // The request body travels with the result so the report screen
                                // can show what was queried.
                                it.toolBody = toolBody
                                startActivity(Intent(mContext,VehicleViolationReportActivity::class.java).putExtra(LarkConstant.RESULT_BEAN,it))
                            }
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
