/*
 * Shows a two-column grid of service tools and a row of header shortcuts, each opening its own
 * screen. The presenter fetches the tenant's services on start and on pull-to-refresh. Its success
 * callback rebuilds the grid from the stored service list, and its failure callback only stops the
 * refresh indicator. Grid entries come from the ServiceMark entries whose ids are in that stored
 * list, with one entry dropped on a single install channel.
 */
package cn.telroto.lark.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.activity.ESignActivity
import cn.telroto.lark.activity.FacesignListActivity
import cn.telroto.lark.activity.MessageActivity
import cn.telroto.lark.activity.MyQRCodeActivity
import cn.telroto.lark.activityinquire.CalculateActivity
import cn.telroto.lark.activityinquire.CreditInquireActivity
import cn.telroto.lark.activityinquire.MaintenanceActivity
import cn.telroto.lark.activityinquire.VehicleInsuranceActivity
import cn.telroto.lark.activityinquire.VehicleTypeActivity
import cn.telroto.lark.activityinquire.VehicleValuationActivity
import cn.telroto.lark.activityinquire.VehicleViolationActivity
import cn.telroto.lark.adapter.ToolAdapter
import cn.telroto.lark.bean.ToolsBean
import cn.telroto.lark.contract.ToolContract
import cn.telroto.lark.enums.ServiceMark
import cn.telroto.lark.model.ToolModel
import cn.telroto.lark.presenter.ToolPresenter
import cn.telroto.lark.utils.AppTool
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_tool.*

class ToolFragment : BaseMVPFragment<ToolPresenter, ToolModel>(), ToolContract.View
    , BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_tool
    }

    // Runs the base failure handling first, then ends the pull-to-refresh so the indicator does
    // not keep spinning after a failed request.
    override fun requestFailed() {
        super.requestFailed()
        rl_work.finishRefresh()
    }

    // Makes the same presenter call as initView, using the tenant id of the stored user;
    // showerviceList or requestFailed later ends the refresh.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mMvpPresenter.getService(SPUtil.getSpUserInformation().tenantId)
    }

    // Success callback: the list is rebuilt by getData from the stored service list, not taken
    // from any argument, so it shows whatever is stored when this runs.
    override fun showerviceList() {
        rl_work.finishRefresh()
        adapter.setNewData(getData())
    }

    lateinit var adapter: ToolAdapter
    // Item ids are ServiceMark ids set in getData; an id that matches none of these six branches
    // is ignored and opens nothing.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.data as ArrayList<ToolsBean>
        val id = data[position].id
        when (id) {
            ServiceMark.MAINTENANCE_INQUIRY.id -> {
                startActivity(Intent(viewContext, MaintenanceActivity::class.java))
            }
            ServiceMark.PERSONAL_CREDIT_INQUIRY.id -> {
                startActivity(Intent(viewContext, CreditInquireActivity::class.java))
            }
            ServiceMark.VEHICLE_INSURANCE.id -> {
                startActivity(Intent(viewContext, VehicleInsuranceActivity::class.java))
            }
            ServiceMark.VEHICLE_TYPE_RECOGNITION.id -> {
                startActivity(Intent(viewContext, VehicleTypeActivity::class.java))
            }
            ServiceMark.VEHICLE_VALUATION.id -> {
                startActivity(Intent(viewContext, VehicleValuationActivity::class.java))
            }
            ServiceMark.VEHICLE_VIOLATION_INQUIRY.id -> {
                startActivity(Intent(viewContext, VehicleViolationActivity::class.java))
            }
        }
    }

    // Column count handed to the staggered grid layout manager.
    private var SPANCOUNT = 2

    // Install channel read from manifest metadata in initView; while it is still empty, getData
    // applies no channel filter.
    private var channelNumber = ""
    // The channel is read before the adapter is created, so the first getData call already applies
    // the channel filter.
    override fun initView() {
        mMvpPresenter.getService(SPUtil.getSpUserInformation().tenantId)
        cl_top.setPadding(0, StatusBarUtil.getStateHeight(activity), 0, 0)
        channelNumber = AppTool.getAppMetaData(mContext, "UMENG_CHANNEL")!!
        adapter = ToolAdapter(getData())
        adapter.onItemClickListener = this
        rv_tool.layoutManager = StaggeredGridLayoutManager(SPANCOUNT, StaggeredGridLayoutManager.VERTICAL)
        rv_tool.adapter = adapter
        iv_msg.setOnClickListener(this)
        cl_calculate.setOnClickListener(this)
        cl_send_deals.setOnClickListener(this)
        cl_e_deals.setOnClickListener(this)
        cl_prejudication.setOnClickListener(this)
        rl_work.setOnRefreshListener(this)
    }

    // Receives clicks from the header views registered in initView, and each id opens one screen;
    // any other id does nothing.
    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_msg -> {
                startActivity(Intent(viewContext, MessageActivity::class.java))
            }
            R.id.cl_calculate -> {
                startActivity(Intent(viewContext, CalculateActivity::class.java))
            }
            R.id.cl_send_deals -> {
                val intent = Intent(viewContext, FacesignListActivity::class.java)
                startActivity(intent)
            }
            R.id.cl_e_deals -> {
                val intent = Intent(viewContext, ESignActivity::class.java)
                startActivity(intent)
            }
            R.id.cl_prejudication -> {
                val intent = Intent(viewContext, MyQRCodeActivity::class.java)
                startActivity(intent)
            }
        }
    }

    // Walks the ServiceMark entries in declaration order and keeps only those whose id is in the
    // stored service list, each with 0 as its second value and an icon looked up by id. For
    // example, if the stored list holds the MAINTENANCE_INQUIRY id and "vehicleViolation" and the
    // channel is "baidu", the result is a single bean for MAINTENANCE_INQUIRY.
    private fun getData(): List<ToolsBean> {
        val list = ArrayList<ToolsBean>()
        for (i in 0 until ServiceMark.values().size) {
            // the violation inquiry is hidden on the baidu channel
            if (channelNumber == "baidu") {
                if (ServiceMark.values()[i].id == "vehicleViolation") {
                    continue
                }
            }
            // An empty stored list gives an empty grid.
            if (SPUtil.getSpSeviceList().contains(ServiceMark.values()[i].id)) {
                list.add(ToolsBean(ServiceMark.values()[i].id, 0, ServiceMark.values()[i].nikename,
                    LarkConstant.MAP_TOOL_ICON[ServiceMark.values()[i].id]))
            }
        }
        return list
    }
}
