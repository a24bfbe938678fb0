/*
 * Lets the user tick parameters for one service of an order before submitting it. The serviceName
 * of the ServicesModel from the RESULT_BEAN extra decides which list the presenter loads and which
 * request tv_submit sends. The loaded list is stored in the model's checkList and shown, and each
 * tap toggles an entry through changeCheck and redraws it. A successful invoke shows a toast and
 * closes the screen.
 */
package cn.telroto.lark.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.ParameterCheckAdapter
import cn.telroto.lark.bean.ParameterCheckBean
import cn.telroto.lark.contract.ParameterCheckContract
import cn.telroto.lark.model.ParameterCheckModel
import cn.telroto.lark.model.ServicesModel
import cn.telroto.lark.presenter.ParameterCheckPresenter
import cn.telroto.lark.utils.LarkConstant
import com.chad.library.adapter.base.BaseQuickAdapter

class ParameterCheckActivity : BaseMVPActivity<ParameterCheckPresenter, ParameterCheckModel>(),
    ParameterCheckContract.View,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener{

    /**
     * Assigned in setUpView; showCheckList and both click handlers use it, so they must not run
     * before it is set.
     */
    lateinit var parameterAdapter:ParameterCheckAdapter

    private var serviceModel: ServicesModel? = null
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The model owns the checked state; the adapter is only handed the updated checkList again
        // to redraw.
        serviceModel?.changeCheck(position)
        parameterAdapter.setNewData(serviceModel?.checkList)
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only taps on the check view toggle here; other child views with click listeners are
        // ignored.
        if (view?.id == R.id.check) {
            serviceModel?.changeCheck(position)
            parameterAdapter.setNewData(serviceModel?.checkList)
        }
    }

    override fun sevicesInvokeSuccess() {
        showSuccessToast("请求服务成功")
        finish()
    }

    override fun showCheckList(dataList: ArrayList<ParameterCheckBean>) {
        // Storing the list in the model lets changeCheck and the invoke-data builders work on the
        // same entries that are displayed.
        serviceModel?.checkList = dataList
        parameterAdapter.setNewData(dataList)
    }

    override fun setUpData() {

        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            serviceModel = intent.getSerializableExtra(LarkConstant.RESULT_BEAN)
                    as ServicesModel

            // These literal names pick the request, with 3 and 1 passed to availableParameter as
            // they stand; any other name loads nothing and leaves the list empty.
            when (serviceModel!!.serviceName) {
                "riskReportBtn" -> {
                    mPresenter.serviceRisk(serviceModel!!.orderId)
                }
                "carInfoBtn" -> {
                    mPresenter.availableParameter(serviceModel!!.orderId, 3)
                }
                "personInfoBtn" -> {
                    mPresenter.availableParameter(serviceModel!!.orderId, 1)
                }
            }
        }
    }

    override fun setUpView() {
        parameterAdapter = ParameterCheckAdapter(arrayListOf())
        parameterAdapter.setOnItemClickListener(this)
        parameterAdapter.setOnItemChildClickListener(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = parameterAdapter
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_oprate
    }

    override fun rxClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
            R.id.tv_submit -> {
                // Assumes serviceModel was set, since !! throws here if the intent had no extra.
                // Risk reports go to buildRiskReports, while the other two names share
                // serviceInvoke.
                when (serviceModel!!.serviceName) {
                    "riskReportBtn" -> {
                        mPresenter.buildRiskReports(serviceModel?.orderId, serviceModel?.riskInvokeData())
                    }
                    "carInfoBtn" -> {
                        mPresenter.serviceInvoke(serviceModel?.servicesInvokeData())
                    }
                    "personInfoBtn" -> {
                        mPresenter.serviceInvoke(serviceModel?.servicesInvokeData())
                    }
                }
            }

        }

    }


}
