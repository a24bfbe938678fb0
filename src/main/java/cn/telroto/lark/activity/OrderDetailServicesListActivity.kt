/*
 * Shows the service records held by a ServicesModel that arrives as the RESULT_BEAN intent extra,
 * and turns a tapped record into a detail view. A tap hands the model and the tapped
 * SevicesRecordBean to the presenter's servicesDetail. The presenter then calls back one of the
 * View methods here. Each of those opens a report activity with the result bean as its RESULT_BEAN
 * extra, except personal risk, which shows a dialog built from parsed JSON.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.lark.R
import cn.telroto.lark.activityinquire.MaintenanceReportActivity
import cn.telroto.lark.activityinquire.VehicleInsuranceReportActivity
import cn.telroto.lark.activityinquire.VehicleTypeReportActivity
import cn.telroto.lark.activityinquire.VehicleValuationReportActivity
import cn.telroto.lark.activityinquire.VehicleViolationReportActivity
import cn.telroto.lark.adapter.ServicesRecordAdapter
import cn.telroto.lark.bean.InsuranceBean
import cn.telroto.lark.bean.MaintenanceBean
import cn.telroto.lark.bean.OrderDetailServiceContent
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.ValuationBean
import cn.telroto.lark.bean.VehicleTypeBean
import cn.telroto.lark.bean.ViolationBean
import cn.telroto.lark.contract.OrderDetailServicesListContract
import cn.telroto.lark.model.OrderDetailServicesListModel
import cn.telroto.lark.model.ServicesModel
import cn.telroto.lark.presenter.OrderDetailServicesListPresenter
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OrderDetailServicesListActivity : BaseMVPActivity<OrderDetailServicesListPresenter, OrderDetailServicesListModel>(),
    OrderDetailServicesListContract.View,BaseQuickAdapter.OnItemClickListener {
    /**
     * Set in setUpData only when the intent carries a RESULT_BEAN extra; while it is null the list
     * stays empty and onItemClick does nothing.
     */
    private var serviceModel: ServicesModel? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_title_list_no_refresh
    }

    override fun rxClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
        }
    }

    /**
     * Created in setUpData with an empty list so the RecyclerView has an adapter before any
     * records are set.
     */
    private var mAdapter: ServicesRecordAdapter? = null
    /**
     * 个人风险
     */
    override fun personRiskDialog(data: OrderDetailServiceContent) {
        // Both recordResult.data and requestParam are JSON strings decoded with this one type into
        // string-to-string maps.
        val type = object :TypeToken<HashMap<String,String>>(){}.type
        val returnData = Gson().fromJson<HashMap<String, String>>(data.recordResult.data,type)
        val orderData = Gson().fromJson<HashMap<String, String>>(data.requestParam,type)
        // Only the "result" entry of the returned map reaches the dialog (null if that key is
        // absent), while the whole request map is passed as the order data.
        DialogUtils.getInstance().personRiskDialog(this,returnData["result"],orderData,LarkConstant.PERSON_RISK_OPTIN).show()
    }
    /**
     * 违章查询
     */
    override fun vehicleViolationResult(data: ViolationBean) {
        // Each report callback follows this pattern: the bean goes under RESULT_BEAN, the same key
        // this activity reads its own input from.
        val intent = Intent(mContext,VehicleViolationReportActivity::class.java)
        intent.putExtra(LarkConstant.RESULT_BEAN,data)
        startActivity(intent)
    }
    /**
     * 车源估值
     */
    override fun vehicleValuationResult(data: ValuationBean) {
        val intent = Intent(mContext,VehicleValuationReportActivity::class.java)
        intent.putExtra(LarkConstant.RESULT_BEAN,data)
        startActivity(intent)
    }
    /**
     * 车险
     */
    override fun vehicleInsuranceResult(data: InsuranceBean) {
        val intent = Intent(mContext,VehicleInsuranceReportActivity::class.java)
        intent.putExtra(LarkConstant.RESULT_BEAN,data)
        startActivity(intent)
    }
    /**
     * 维保
     */
    override fun maintenanceResult(data: MaintenanceBean) {
        val intent = Intent(mContext,MaintenanceReportActivity::class.java)
        intent.putExtra(LarkConstant.RESULT_BEAN,data)
        startActivity(intent)
    }
    /**
     * vin查询
     */
    override fun vinResult(data: VehicleTypeBean) {
        val intent = Intent(mContext,VehicleTypeReportActivity::class.java)
        intent.putExtra(LarkConstant.RESULT_BEAN,data)
        startActivity(intent)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter here is mAdapter, whose list came from serviceModel.servicesList, so
        // position indexes that list directly.
        val data = adapter?.data as ArrayList<SevicesRecordBean>
        serviceModel?.run {
            // Inside run, this is the ServicesModel, not the activity, so the presenter gets the
            // model plus the tapped record.
            mPresenter.servicesDetail(this,data[position])
        }
    }

    override fun setUpData() {
        mAdapter = ServicesRecordAdapter(arrayListOf())

        mAdapter!!.setOnItemClickListener(this)

        val rv =  findViewById<RecyclerView>(R.id.rv_list)
        rv.adapter = mAdapter
        // The extra is read twice: once to test for null, once to cast it to ServicesModel.
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            serviceModel = intent.getSerializableExtra(LarkConstant.RESULT_BEAN)
                    as ServicesModel
            mAdapter?.setNewData(serviceModel!!.servicesList)
        }
    }

    override fun setUpView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }


}
