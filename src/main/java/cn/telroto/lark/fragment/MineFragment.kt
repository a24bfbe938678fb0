/*
 * Shows the signed-in user's name and organisation, a three-column grid of service tiles with
 * record counts, and links to profile, settings, feedback and QR-code screens. initView asks the
 * presenter for services and builds the adapter, and the presenter answers through showerviceList,
 * showCount or requestFailed. onResume asks for counts each time the fragment comes back, and
 * pull-to-refresh asks for services again. Tapping a tile opens ReportActivity with that service's
 * report type. showerviceList and showCount use adapter with !!, so they rely on initView having
 * assigned it first.
 */
package cn.telroto.lark.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.R
import cn.telroto.lark.activity.FeedbackActivity
import cn.telroto.lark.activity.MineInformationActivity
import cn.telroto.lark.activity.MyQRCodeActivity
import cn.telroto.lark.activity.ReportActivity
import cn.telroto.lark.activity.SettingActivity
import cn.telroto.lark.adapter.MineAdapter
import cn.telroto.lark.bean.RecordCountListBean
import cn.telroto.lark.bean.ToolsBean
import cn.telroto.lark.contract.MineContract
import cn.telroto.lark.enums.ServiceMark
import cn.telroto.lark.model.MineModel
import cn.telroto.lark.presenter.MinePresenter
import cn.telroto.lark.utils.AppTool.getAppMetaData
import cn.telroto.lark.utils.LarkConstant.KEY_REPORT_TYPE
import cn.telroto.lark.utils.LarkConstant.MAP_TOOL_ICON
import cn.telroto.lark.utils.LarkConstant.SERVICES_CODE_INSURANCE
import cn.telroto.lark.utils.LarkConstant.SERVICES_CODE_MAINTENANCE
import cn.telroto.lark.utils.LarkConstant.SERVICES_CODE_VEHICLE_VALUATION
import cn.telroto.lark.utils.LarkConstant.SERVICES_CODE_VEHICLE_VIOLATION
import cn.telroto.lark.utils.LarkConstant.SERVICES_CODE_VIN

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseMVPFragment<MinePresenter, MineModel>(), MineContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    private var adapter: MineAdapter? = null
    // Set from manifest meta-data in initView; getData drops the violation tile when it equals
    // "baidu".
    private var channelNumber = ""
    private var SPANCOUNT = 3
    // Last counts received, or null before the first count reply.
    private var recordCount: RecordCountListBean? = null
    override fun showerviceList() {
        // Stops the pull spinner whether the reload came from a pull or from initView.
        rl_work.finishRefresh()
        adapter!!.setNewData(getData())
        // getData() starts every amount at 0, so the last counts received are written in again.
        recordCount?.let { showCount(it) }
    }

    override fun showCount(dataBean: RecordCountListBean) {
        // Counts are written into the adapter's current items in place and kept, so showerviceList
        // can fill them into the items it rebuilds.
        recordCount = dataBean
        val data = adapter!!.data
        // Every tile is checked against every count entry. A tile with no matching servicesCode
        // keeps its current amount, and if two entries share a code the later one wins.
        for (toolsBean in data) {
            for (recordCountBean in dataBean.content) {
                if (toolsBean.id == recordCountBean.servicesCode) {
                    toolsBean.amount = recordCountBean.num
                }
            }
        }
        adapter!!.setNewData(data)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reloads only the service list; counts are not asked for again here, but showerviceList
        // puts back the last ones kept.
        mMvpPresenter.getService(SPUtil.getSpUserInformation().tenantId)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes the adapter's data is an ArrayList of ToolsBean.
        val datas = adapter!!.data as ArrayList<ToolsBean>
        val intent = Intent(viewContext, ReportActivity::class.java)
        // Ids are matched against ServiceMark. Personal credit only shows a reminder dialog, and
        // an id that matches no branch does nothing, so the intent is dropped.
        if (datas[position].id == ServiceMark.MAINTENANCE_INQUIRY.id)
        /** 维修 */
        {
            intent.putExtra(KEY_REPORT_TYPE, SERVICES_CODE_MAINTENANCE)
            startActivity(intent)
        } else if (datas[position].id == ServiceMark.PERSONAL_CREDIT_INQUIRY.id)
        /** 征信 */
            DialogUtils.getInstance()
                    .reminderDialog(viewContext, "该功能暂未开放") {}
                    .show()
        else if (datas[position].id == ServiceMark.VEHICLE_INSURANCE.id)
        /** 续保 */ {
            intent.putExtra(KEY_REPORT_TYPE, SERVICES_CODE_INSURANCE)
            startActivity(intent)
        } else if (datas[position].id == ServiceMark.VEHICLE_TYPE_RECOGNITION.id)
        /** vin */ {
            intent.putExtra(KEY_REPORT_TYPE, SERVICES_CODE_VIN)
            startActivity(intent)
        } else if (datas[position].id == ServiceMark.VEHICLE_VALUATION.id)
        /** 车辆估值 */ {
            intent.putExtra(KEY_REPORT_TYPE, SERVICES_CODE_VEHICLE_VALUATION)
            startActivity(intent)
        } else if (datas[position].id == ServiceMark.VEHICLE_VIOLATION_INQUIRY.id)
        /** 违章 */ {
            intent.putExtra(KEY_REPORT_TYPE, SERVICES_CODE_VEHICLE_VIOLATION)
            startActivity(intent)
        }

    }

    override fun initView() {
        mMvpPresenter.getService(SPUtil.getSpUserInformation().tenantId)
        tv_name.text = SPUtil.getSpUserInformation().userName
        tv_username.text = SPUtil.getSpUserInformation().orgName
        // Must run before the adapter is built at the next line, because getData reads
        // channelNumber; the !! throws if the meta-data is missing.
        channelNumber = getAppMetaData(mContext, "UMENG_CHANNEL")!!
        adapter = MineAdapter(getData())
        adapter!!.onItemClickListener = this
        // Three columns, filled top to bottom, with each column's height set by its own tiles.
        rv_mine.layoutManager = StaggeredGridLayoutManager(SPANCOUNT, StaggeredGridLayoutManager.VERTICAL)
        rv_mine.adapter = adapter
        tv_personal_detail.setOnClickListener(this)
        tv_setting.setOnClickListener(this)
        tv_feedback.setOnClickListener(this)
        tv_qrcode.setOnClickListener(this)
        rl_work.setOnRefreshListener(this)
    }

    override fun requestFailed() {
        // The base handling runs first, then the spinner is stopped so a failed pull does not keep
        // spinning.
        super.requestFailed()
        rl_work.finishRefresh()
    }

    override fun rxClick(view: View?) {
        // A null view matches no branch and nothing opens.
        when (view?.id) {
            R.id.tv_personal_detail -> {
                startActivity(Intent(viewContext, MineInformationActivity::class.java))
            }
            R.id.tv_setting -> {
                startActivity(Intent(viewContext, SettingActivity::class.java))
            }
            R.id.tv_feedback -> {
                startActivity(Intent(viewContext, FeedbackActivity::class.java))
            }
            R.id.tv_qrcode -> {
                startActivity(Intent(viewContext, MyQRCodeActivity::class.java))
            }
        }
    }

    /**
     * 初始化adapter数据
     */
    private fun getData(): List<ToolsBean> {
        // Tiles follow ServiceMark declaration order. For example, if the stored service list
        // holds two of the enum's ids, two tiles result in that order, each with amount 0.
        val data: MutableList<ToolsBean> = ArrayList()
        for (i in 0 until enumValues<ServiceMark>().size) {
            // The vehicle-violation tile is left out for this channel even when the stored list
            // contains it.
            if (channelNumber == "baidu" && ServiceMark.values()[i].id == "vehicleViolation") {
                continue
            }
            // Only services in the stored list get a tile; the icon is looked up by the same id.
            if (SPUtil.getSpSeviceList().contains(ServiceMark.values()[i].id)) {
                data.add(ToolsBean(ServiceMark.values()[i].id,
                        0,
                        ServiceMark.values()[i].nikename,
                        MAP_TOOL_ICON[ServiceMark.values()[i].id]))
            }
        }
        return data
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_mine

    override fun onResume() {
        // Counts for five service codes are requested on every resume, so returning from a report
        // screen refreshes the numbers; the reply arrives through showCount.
        mMvpPresenter.getRecordCount(SPUtil.getSpUserInformation().tenantId, arrayListOf(
                SERVICES_CODE_INSURANCE,
                SERVICES_CODE_MAINTENANCE,
                SERVICES_CODE_VEHICLE_VALUATION,
                SERVICES_CODE_VEHICLE_VIOLATION,
                SERVICES_CODE_VIN))
        super.onResume()
    }
}
