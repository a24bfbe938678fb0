/*
 * Shows a paged, pull-to-refresh list of query records and opens a typed report screen when a
 * record is tapped. initView builds the adapter, reads the service code and status from the
 * fragment arguments, then asks the presenter for the first page. Refresh and load-more both go
 * through getList, and the presenter answers with showRecordList or requestFailde. A tapped row
 * asks the presenter for its detail, which arrives in showDetail. There the nested JSON result is
 * parsed, and servicesCode picks the bean class and the activity that receives it.
 */
package cn.telroto.lark.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.lark.R
import cn.telroto.lark.activityinquire.MaintenanceReportActivity
import cn.telroto.lark.activityinquire.VehicleInsuranceReportActivity
import cn.telroto.lark.activityinquire.VehicleTypeReportActivity
import cn.telroto.lark.activityinquire.VehicleValuationReportActivity
import cn.telroto.lark.activityinquire.VehicleViolationReportActivity
import cn.telroto.lark.adapter.ReportAdapter
import cn.telroto.lark.bean.InsuranceBean
import cn.telroto.lark.bean.MaintenanceBean
import cn.telroto.lark.bean.RecordContent
import cn.telroto.lark.bean.RecordDetailBean
import cn.telroto.lark.bean.RecordDetailDataBean
import cn.telroto.lark.bean.RecordListBean
import cn.telroto.lark.bean.ValuationBean
import cn.telroto.lark.bean.VehicleTypeBean
import cn.telroto.lark.bean.ViolationBean
import cn.telroto.lark.contract.ReportContract
import cn.telroto.lark.model.ReportModel
import cn.telroto.lark.presenter.ReportPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ReportFragment : BaseMVPFragment<ReportPresenter,ReportModel>(),ReportContract.View ,OnRefreshListener,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Null until initView, and every callback dereferences it with !!, so presenter answers must
     * not arrive before initView has run.
     */
    private var listAdaoter:ReportAdapter? = null
    /**
     * Filled from the arguments in initView. It is sent as a filter with every list request and
     * later picks the branch in showDetail.
     */
    private var servicesCode:String = ""
    /**
     * Stays -1 until initView reads KEY_STATUS from the arguments.
     */
    private var callStatus = -1
    /**
     * recordResult is itself a JSON string, so parsing happens in two stages: first into
     * RecordDetailDataBean, then its data field into the bean chosen by servicesCode.
     */
    override fun showDetail(dataBean: RecordDetailBean) {

        // A null content makes the !! throw inside this try, so it ends in the same toast and
        // early return as malformed JSON.
        val bean = try {
            Gson().fromJson(dataBean.content!!.recordResult, RecordDetailDataBean::class.java)
        }catch (e:Exception){
            e.printStackTrace()
            showWarmToast("查询失败")
            return
        }

            // Any statusCode other than 1 shows the reminder dialog instead of a report.
            if (bean.statusCode == 1){
                // A servicesCode that matches none of the five constants falls through silently
                // and opens nothing.
                when(servicesCode){
                    LarkConstant.SERVICES_CODE_MAINTENANCE -> {
                        val res = Gson().fromJson(bean.data, MaintenanceBean::class.java)
                        res?.let {
                            startActivity(Intent(mContext, MaintenanceReportActivity::class.java)
                                    .putExtra(LarkConstant.RESULT_BEAN,it))
                        }
                    }
                    LarkConstant.SERVICES_CODE_INSURANCE -> {
                        val res = Gson().fromJson(bean.data, InsuranceBean::class.java)
                        res?.let {
                            startActivity(Intent(mContext, VehicleInsuranceReportActivity::class.java)
                                    .putExtra(LarkConstant.RESULT_BEAN,it))
                        }

                    }
                    LarkConstant.SERVICES_CODE_VIN -> {
                        // the payload is a bare list, so it is wrapped into the bean's "data" field
                        val res = Gson().fromJson("{\"data\":${bean.data}}", VehicleTypeBean::class.java)
                        if(bean.statusCode ==1){
                            res?.let {
                                startActivity(Intent(mContext, VehicleTypeReportActivity::class.java)
                                        .putExtra(LarkConstant.RESULT_BEAN,it))
                            }
                        }
                    }
                    LarkConstant.SERVICES_CODE_VEHICLE_VALUATION -> {
                        val res = Gson().fromJson(bean.data, ValuationBean::class.java)

                        res?.let {
                            startActivity(Intent(mContext, VehicleValuationReportActivity::class.java)
                                    .putExtra(LarkConstant.RESULT_BEAN,it))
                        }
                    }
                    LarkConstant.SERVICES_CODE_VEHICLE_VIOLATION -> {
                        // As in the VIN branch, a bare payload such as [..] becomes {"data":[..]}
                        // so that ViolationBean can bind it.
                        val res = Gson().fromJson("{\"data\":${bean.data}}", ViolationBean::class.java)
                        res?.let {

                            startActivity(Intent(mContext, VehicleViolationReportActivity::class.java)
                                    .putExtra(LarkConstant.RESULT_BEAN,it))
                        }
                    }
                }
            }else{
                DialogUtils.getInstance().reminderDialog(viewContext,"请到电脑上查看"){}.show()
            }


    }

    /**
     * Stops the refresh spinner and marks load-more as failed, which lets the adapter offer a
     * retry.
     */
    override fun requestFailde() {
        view!!.findViewById<SmartRefreshLayout>(R.id.rl_list).finishRefresh()
        listAdaoter!!.loadMoreFail()
    }

    /**
     * A refresh replaces the rows and a load-more appends them; the row count against total
     * decides whether more pages exist. With total 25 and pages of 10, a size of 20 calls
     * loadMoreComplete, and the next 5 rows give 25 >= 25, so loadMoreEnd.
     */
    override fun showRecordList(isRefresh: Boolean, dataBean: RecordListBean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.rl_list).finishRefresh()
        if(isRefresh){
            listAdaoter!!.setNewData(dataBean.content)
        }else {
            listAdaoter!!.addData(dataBean.content)
        }
        if(listAdaoter!!.data.size>=dataBean.total){
            listAdaoter!!.loadMoreEnd()
        }else{
            listAdaoter!!.loadMoreComplete()
        }
    }

    override fun onLoadMoreRequested() {
        getList(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getList(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the adapter's current data, which is cast to RecordContent; its
        // recordId is sent as a string.
        mMvpPresenter.getDetail("${(adapter!!.data as List<RecordContent>)[position].recordId}")
    }

    override fun getLayoutId(): Int =R.layout.layout_list



    /**
     * The adapter must exist before getList(true), because the response handler uses it.
     * KEY_REPORT_TYPE must be present in the arguments, or the !! throws.
     */
    override fun initView() {
        listAdaoter = ReportAdapter(ArrayList())
        listAdaoter!!.emptyView = layoutInflater.inflate(R.layout.layout_report_empty,null)
        listAdaoter!!.onItemClickListener = this
        listAdaoter!!.setOnLoadMoreListener(this,requireView().findViewById(R.id.rv_list))
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = listAdaoter
        servicesCode = arguments!!.getString(LarkConstant.KEY_REPORT_TYPE)!!
        callStatus = arguments!!.getInt(LarkConstant.KEY_STATUS)
        getList(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.rl_list).setOnRefreshListener(this)
    }

    private fun getList(refresh:Boolean){
        // Only the refresh flag, status and service code vary; the four string filters are always
        // sent empty.
        mMvpPresenter.getRecordtList(refresh,"","","","",callStatus,servicesCode)
    }

}
