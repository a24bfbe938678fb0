/*
 * Shows the result of a vehicle violation query, which arrives as a serialized ViolationBean under
 * LarkConstant.RESULT_BEAN. onCreate calls setUpView, which reads the bean, fills the vehicle and
 * summary text views, wires the back button and then passes the violation list to a
 * VehicleViolationReportAdapter. If the extra is missing, the screen shows a warning toast and
 * closes at once.
 */
package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.VehicleViolationReportAdapter
import cn.telroto.lark.bean.ViolationBean
import cn.telroto.lark.utils.LarkConstant
import kotlinx.android.synthetic.main.activity_vehicle_violation_report.*

/**
 * 车辆信息查违章
 */
class VehicleViolationReportActivity : BaseActivity() {

    // Assigned only in setUpView after the extra is found, and initList reads it, so initList must
    // run after that assignment.
    lateinit var data : ViolationBean

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_vehicle_violation_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpView()
    }

    private fun setUpView() {
        if(intent.getSerializableExtra(LarkConstant.RESULT_BEAN) == null){
            ToastHelper.getInstance().showWarmToast("请到电脑上查看")
            finish()
            return
        }

        data = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as ViolationBean
        tv_title.text = "违章查询结果"

        // The vehicle fields are filled only when toolBody is present; otherwise those four views
        // are left untouched.
        if (data.toolBody != null) {
            vin_textview.text = data.toolBody!!.params.vin
            code_textview.text = data.toolBody!!.params.engine
            plate_textview.text = data.toolBody!!.params.plateNumber
            type_textview.text = data.toolBody!!.params.carTypeName
        }
        money_textview.text = data.violationMoney
        // Shows the count of violation records, so a list of 3 entries shows 3.
        number_textview.text = data.data.size.toString()
        // The update time is the moment the screen opens, not a time taken from the bean.
        update_date_textview.text = DateUtil.timestamp2Second(DateUtil.timeStamp())

        iv_back.setOnClickListener(this)
        initList()

    }



    private fun initList() {
        val adapter = VehicleViolationReportAdapter(data.data)
        recyclerview.adapter = adapter
    }

    override fun rxClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
        }
    }
}
