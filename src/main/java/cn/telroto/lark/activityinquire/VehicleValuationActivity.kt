/*
 * Collects a vehicle model, city, registration month and mileage, sends them as a valuation query
 * and opens the report screen when the query succeeds. The model comes back from a search screen
 * through onActivityResult, the city from an address dialog, and the date from a three-wheel
 * picker whose day wheel is rebuilt whenever the year or month wheel moves. The chosen codes are
 * kept in fields and read by requestInquire only when confirm is pressed, checkEmpty accepts the
 * four texts and the agreement checkbox is ticked.
 */
package cn.telroto.lark.activityinquire

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.activity.UserPrivacyActivity
import cn.telroto.lark.adapter.SimpleWheelViewAdapter
import cn.telroto.lark.bean.Area
import cn.telroto.lark.bean.City
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.Province
import cn.telroto.lark.bean.ToolResultBean
import cn.telroto.lark.bean.ValuationBean
import cn.telroto.lark.bean.body.ToolBody
import cn.telroto.lark.http.SaasService
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.widget.wheel.TripleWheelViewDialog

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_vehicle_valuation.*

/**
 * 车辆估值查询
 */
class VehicleValuationActivity : BaseActivity() {

    // Rebuilt on each showDateDialog call; the wheel listeners read the live selections through
    // it.
    private var tripleDialog: TripleWheelViewDialog? = null

    // Filled only by a model search result, so it stays empty until a model is picked.
    private var vehicleid = ""

    private var cityid = ""

    // Wheel positions of the last confirmed pick, used to reopen the picker where the user left
    // it.
    private var yearIndex = 0

    private var mouthIndex = 0

    // Stays 0 until the picker is first confirmed.
    private var dateIndex = 0

    private var currentDate: Long = 0

    // Year and zero-padded month joined by a dash, e.g. month "3" becomes "03"; sent as regDate.
    private var dataCode = ""

    private var yearList = ArrayList<String>()

    private var mouthList = ArrayList<String>()

    private var dateList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        tv_title.text = "车辆估值"
        val startYear = DateUtil.getCurrentYear() - 100
        // With until, endYear is excluded, so for current year Y the list runs Y-100 to Y+100, 201
        // entries.
        val endYear = DateUtil.getCurrentYear() + 101
        for (i in startYear until endYear) {
            yearList.add("" + i)
        }
        for (j in 1..12) {
            mouthList.add("" + j)
        }
        // Index 100 is the current year, because the list starts 100 years back.
        yearIndex = 100
        mouthIndex = 0

        iv_back.setOnClickListener(this)
        tv_vehicle_type.setOnClickListener(this)
        tv_city.setOnClickListener(this)
        tv_date.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        protocol_textview.setOnClickListener(this)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> this@VehicleValuationActivity.finish()
            // The result is handled in onActivityResult, which checks LarkConstant.REQUEST_CODE.
            R.id.tv_vehicle_type -> startActivityForResult(Intent(this@VehicleValuationActivity, SearchVehicleBrandActivity::class.java), LarkConstant.REQUEST_CODE)
            R.id.tv_city -> DialogUtils.getInstance().slcAddress(this@VehicleValuationActivity, 2, object : DialogUtils.SlcAddressLinstener {
                override fun callBack(province: Province?, city: City?, area: Area?) {
                    // city!! throws if the dialog reports no city.
                    cityid = city!!.cityCode
                    tv_city.text = city.cityName
                }
            }).show()
            R.id.tv_date -> showDateDialog()
            R.id.tv_confirm -> {
                // Both the request and the warning depend on checkEmpty; the request itself still
                // checks the agreement box.
                if (checkEmpty(tv_vehicle_type.text.toString(), tv_city.text.toString(), tv_date.text.toString(), edit_distance.text.toString())) {
                    requestInquire()
                } else {
                    showWarmToast("请填写信息")
                }
            }
            R.id.protocol_textview -> startActivity(Intent(mContext, UserPrivacyActivity::class.java))
        }
    }

    private fun showDateDialog() {
        dateList.clear()
        // The day list must match the saved year and month before the third wheel is built from
        // it.
        dateList.addAll(DateUtil.getDateList(yearList[yearIndex].toInt(), mouthList[mouthIndex].toInt()))
        tripleDialog = TripleWheelViewDialog.DialogBuilder(this@VehicleValuationActivity)
                .setFirstAdapter(SimpleWheelViewAdapter(yearList))
                .setSecondAdapter(SimpleWheelViewAdapter(mouthList))
                .setThirdAdapter(SimpleWheelViewAdapter(dateList))
                .setFirstSelection(yearIndex)
                .setSecondSelection(mouthIndex)
                .setThirdSelection(dateIndex)
                .setFirstLabel("年")
                .setSecondLabel("月")
                .setThirdLabel("日")
                .addOnFirstWheelListener(object : TripleWheelViewDialog.OnFirstWheelListener {
                    override fun onWheel(position: Int, item: String?) {
                        dateList.clear()
                        // Days are recomputed from the wheels' current positions, not from the
                        // stored indexes, which change only on confirm.
                        dateList.addAll(DateUtil.getDateList(yearList[tripleDialog!!.getFirstSelection()].toInt(), mouthList[tripleDialog!!.getSecondSelection()].toInt()))
                        // Clamps the day into the new list, e.g. index 30 with a 30-entry list
                        // becomes 29, so the wheel never points past the end.
                        if (tripleDialog!!.getThirdSelection() > dateList.size - 1) {
                            tripleDialog!!.setThirdCurrentSelection(dateList.size - 1)
                        }
                        tripleDialog!!.refresh()
                    }
                })
                .addOnSecondWheelListener(object : TripleWheelViewDialog.OnSecondWheelListener {
                    override fun onWheel(position: Int, item: String?) {
                        dateList.clear()
                        // Same rebuild and clamp as the year wheel, since the month changes the
                        // number of days too.
                        dateList.addAll(DateUtil.getDateList(yearList[tripleDialog!!.getFirstSelection()].toInt(), mouthList[tripleDialog!!.getSecondSelection()].toInt()))
                        if (tripleDialog!!.getThirdSelection() > dateList.size - 1) {
                            tripleDialog!!.setThirdCurrentSelection(dateList.size - 1)
                        }
                        tripleDialog!!.refresh()
                    }
                })
                .addOnButtonClickListener(object : TripleWheelViewDialog.OnButtonClickListener {
                    override fun onAsureClick(firstPosition: Int, secondPosition: Int, thirdPosition: Int, firstItem: String, secondItem: String, thirdItem: String) {
                        yearIndex = firstPosition
                        mouthIndex = secondPosition
                        dateIndex = thirdPosition
                        currentDate = DateUtil.date2TimeStamp("$firstItem-$secondItem-$thirdItem")
                        // Only year and month are kept for the request and display; the chosen day
                        // does not appear in either string.
                        val dataCodeStr = firstItem + "-" + (if (secondItem.length == 1) "0$secondItem" else secondItem)
                        // Display form is the year, " 年", the padded month and " 月".
                        val dataStr = firstItem + " 年" + (if (secondItem.length == 1) " 0$secondItem 月" else " $secondItem 月")
                        tv_date.text = dataStr
                        dataCode = dataCodeStr
                        tripleDialog!!.dismiss()
                    }

                    override fun onCancelClick() {
                        tripleDialog!!.dismiss()
                    }
                })
                .create()
    }

    /**
     * 请求查询
     */
    private fun requestInquire() {
        // Nothing is sent until the user agreement is ticked.
        if (!checkbox.isChecked) {
            ToastHelper.getInstance().show("请确定已阅读用户协议")
            return
        }
        val body = ToolBody()
        body.tenantId = SPUtil.getSpUserInformation().tenantId
        body.userId = SPUtil.getSpUserInformation().userId
        // Fixed product name and interface code tell the tool endpoint which query to run.
        body.product = "车百灵"
        body.interfaceCode = "vehicleValuation"
        val bean = ToolBody.ParamsBean()
        // regDate below carries the coded month, while regDateName and the other name fields carry
        // the text shown on screen.
        bean.modelId = vehicleid
        bean.modelName = tv_vehicle_type.text.toString()
        bean.cityCode = cityid
        bean.cityName = tv_city.text.toString()
        bean.regDate = dataCode
        bean.regDateName = tv_date.text.toString()
        bean.miles = edit_distance.text.toString()
        body.params = bean

        // Paired with hideLoading in onComplete.
        showLoading()
        RetrofitManager.getInstance().sendRequest(RetrofitManager.getInstance().createService(SaasService::class.java).toolInquire(body), object : RxObserverListener<ToolResultBean>(mContext) {
            override fun onSuccess(result: ToolResultBean?) {
                // Only statusCode "1" counts as success; data is a JSON string parsed into
                // ValuationBean.
                if (result!!.content.statusCode == "1") {
                    val resultBean = Gson().fromJson<ValuationBean>(result.content.data, ValuationBean::class.java)
                    // The request body rides along with the result so the report screen has the
                    // query inputs.
                    resultBean.toolBody = body
                    startActivity(Intent(mContext, VehicleValuationReportActivity::class.java)
                            .putExtra(LarkConstant.RESULT_BEAN, resultBean))

                } else {
                    // Any other status shows the server's message and stays on this screen.
                    ToastHelper.getInstance().show(result.content.statusMsg)
                }
            }

            override fun onComplete() {
                hideLoading()
            }
        })
    }

    override fun getLayoutResourceId() = R.layout.activity_vehicle_valuation

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the result code and request code must match; data!! assumes the search screen
        // always sets the extra.
        if (resultCode == LarkConstant.REQUEST_MODEL_SUCCESS && requestCode == LarkConstant.REQUEST_CODE) {
            val modelBean = data!!.getSerializableExtra(LarkConstant.RESULT_BEAN) as ModelBean.ContentBean
            // modelId is stored as text because the request parameters take strings.
            vehicleid = modelBean.modelId.toString()
            tv_vehicle_type.text = modelBean.modelName
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
