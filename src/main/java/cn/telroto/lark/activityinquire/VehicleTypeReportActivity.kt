/*
 * Lists the vehicle models recognised from a VIN. It reads the VehicleTypeBean that
 * VehicleTypeActivity puts in the RESULT_BEAN extra and turns each DataBean into a row of
 * VehicleTypeReportAdapter. The back button closes the screen.
 */
package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.VehicleTypeReportAdapter
import cn.telroto.lark.bean.VehicleTypeBean
import cn.telroto.lark.utils.LarkConstant

import kotlinx.android.synthetic.main.layout_title_list_no_refresh.*

/**
 * 车型识别结果：VIN 对应的车型列表
 */
class VehicleTypeReportActivity : BaseActivity() {

    // Assigned only after the extra has passed the null check, so it stays unset when the screen
    // closes early.
    lateinit var data: VehicleTypeBean

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_title_list_no_refresh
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
            return
        }
        data = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as VehicleTypeBean
        tv_title.text = "车型识别结果"
        iv_back.setOnClickListener(this)

        // A recognition that found no models gives an empty list, and the adapter then shows the
        // inflated empty layout instead of rows.
        val adapter = VehicleTypeReportAdapter(data.data)
        adapter.emptyView = layoutInflater.inflate(R.layout.layout_report_empty, null)
        rv_list.adapter = adapter
    }

    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }
}
