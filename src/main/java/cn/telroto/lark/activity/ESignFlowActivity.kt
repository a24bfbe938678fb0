/*
 * Shows the contracts of one order, whose id arrives in RESULT_ID, as a refreshable list with no
 * paging. Both onResume and pull-to-refresh call the presenter's contractList with that id, and
 * showContractList replaces every row each time. Tapping a row opens SignDrawActivity with that
 * row's bean. The send-code button calls sendContractInfo with the row's contractId, and the reset
 * button calls generateContract with its orderId. Each result is reported only as a toast.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.EContractFlowAdapter
import cn.telroto.lark.bean.ContractListBean
import cn.telroto.lark.bean.UrlCodeBean
import cn.telroto.lark.contract.ESignFlowContract
import cn.telroto.lark.model.ESignFlowModel
import cn.telroto.lark.presenter.ESignFlowPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

class ESignFlowActivity : BaseMVPActivity<ESignFlowPresenter, ESignFlowModel>(), ESignFlowContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private var titleMessage: String = "电子签约"
    private var adapterE: EContractFlowAdapter? = null
    // Filled in setUpData from the launching intent and passed to every contractList call.
    private var orderid: String = ""
    override fun getLayoutResourceId(): Int = R.layout.layout_title_list

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The whole ContentBean is passed as an extra, so it must be Serializable or Parcelable
        // for this putExtra overload to compile.
        startActivity(Intent(this, SignDrawActivity::class.java).putExtra(LarkConstant.RESULT_BEAN, (adapter!!.data as List<ContractListBean.ContentBean>)[position]))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.contractList(orderid)
    }

    override fun setUpData() {
        // ESignActivity puts orderId into this extra as a string.
        orderid = intent.getStringExtra(LarkConstant.RESULT_ID)
        tv_title.text = titleMessage

    }

    override fun setUpView() {

        rl_list.setOnRefreshListener(this)
        iv_back.setOnClickListener(this)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapterE = EContractFlowAdapter(mutableListOf())
        adapterE?.onItemClickListener = this
        adapterE?.onItemChildClickListener = this
        adapterE?.setEmptyView(layoutInflater.inflate(R.layout.layout_report_empty, null))
        rv_list.adapter = adapterE
    }


    override fun onResume() {
        // The list reloads on every resume, including after SignDrawActivity closes, so signing
        // state shown in the rows is refetched.
        mPresenter.contractList(orderid)
        super.onResume()
    }

    override fun rxClick(view: View?) {

        when (view?.id) {
            R.id.iv_back -> finish()

        }
    }

    override fun showContractList(dataBean: ContractListBean) {
        rl_list.finishRefresh()
        // The list is replaced in full because no load-more listener is set on this adapter.
        adapterE!!.setNewData(dataBean.content)
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dataList = adapter!!.data
        when(view?.id) {
            R.id.tv_send_code -> {
                // Sending works on the contract's own id, while regenerating below works on the
                // row's order id.
                mPresenter.sendContractInfo((dataList as MutableList<ContractListBean.ContentBean>)[position].contractId)
            }
            R.id.tv_reset -> {
                mPresenter.generateContract((dataList as MutableList<ContractListBean.ContentBean>)[position].orderId)
            }
        }
    }

    override fun generateContractSuccess(response: UrlCodeBean) {
        // The server's content text is shown as is.
        ToastHelper.getInstance().show(response.content)
    }

    override fun generateContractFailed(error: String) {
        ToastHelper.getInstance().show(error)
    }

    override fun sendContractInfoSuccess(response: UrlCodeBean) {
        // The response body is ignored, and a fixed success message is shown.
        ToastHelper.getInstance().show( "发送成功")
    }

    override fun sendContractInfoFailed(error: String) {
        ToastHelper.getInstance().show(error)
    }

}
