package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.VehicleInsuranceReportAdapter
import cn.telroto.lark.bean.InsuranceBean
import cn.telroto.lark.utils.LarkConstant

import kotlinx.android.synthetic.main.activity_vehicle_insurance_report.*

/**
 * 保险理赔查询结果
 */
class VehicleInsuranceReportActivity : BaseActivity() {

    // Assigned only in setUpView, once the extra is found; on the early finish path it stays unset
    // and any read would throw.
    lateinit var data: InsuranceBean

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_vehicle_insurance_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpView()
    }

    private fun setUpView() {
        // Without the result bean there is nothing to show, so the screen warns and closes.
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) == null) {
            ToastHelper.getInstance().showWarmToast("请到电脑上查看")
            finish()
            // finish() does not end this method, so without the return the cast below would run on
            // a null extra and throw.
            return
        }
        data = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as InsuranceBean
        tv_title.text = "保险理赔查询结果"

        // Reports opened from the history carry no request body; the VIN and engine rows then
        // stay blank.
        if (data.toolBody != null) {
            tv_vin.text = data.toolBody.params.vin
            tv_code.text = data.toolBody.params.engine
        }
        tv_update_date.text = data.createtime

        iv_back.setOnClickListener(this)
        initList()
    }

    private fun initList() {
        // A report without claims shows the empty view.
        val adapter = VehicleInsuranceReportAdapter(data.claims ?: arrayListOf())
        // Inflated without a parent, so layout params on the empty layout's root are not applied.
        adapter.emptyView = layoutInflater.inflate(R.layout.layout_report_empty, null)
        recyclerview.adapter = adapter
    }

    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }
}
