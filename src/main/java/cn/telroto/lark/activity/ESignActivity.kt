/*
 * Lists the user's contracts in a paged pull-to-refresh list. Tapping a contract opens
 * ESignFlowActivity for its order, and the search icon opens ESignSearchActivity. Every onResume,
 * pull and load-more goes to the presenter's getOrderContract with customerName and a flag: true
 * for the first page, false for the next one. Results come back through showContract, which
 * replaces or appends the rows and decides whether paging continues.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.EContractAdapter
import cn.telroto.lark.bean.ContractBean
import cn.telroto.lark.contract.ESignContract
import cn.telroto.lark.model.ESignModel
import cn.telroto.lark.presenter.ESignPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

class ESignActivity : BaseMVPActivity<ESignPresenter, ESignModel>(),
        ESignContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {


    private var titleMessage: String = "我的合同"
    private var adapterE: EContractAdapter? = null
    // Never reassigned in this class, so every request passes an empty name.
    private var customerName: String = ""
    override fun getLayoutResourceId(): Int = R.layout.layout_title_list
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dataList = adapter?.data
        // orderId is sent as a string because ESignFlowActivity reads RESULT_ID with
        // getStringExtra.
        startActivity(Intent(this, ESignFlowActivity::class.java).putExtra(LarkConstant.RESULT_ID, (dataList!![position] as ContractBean.ContentBean).orderId.toString()))
    }

    override fun onLoadMoreRequested() {
        mPresenter.getOrderContract(customerName, false)
    }


    override  fun onResume() {
        super.onResume()
        // This runs on every resume, including the first, so the list also reloads after returning
        // from the flow or search screens.
        mPresenter.getOrderContract(customerName, true)
    }


    override fun rxClick(view: View?) {

        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.iv_search -> startActivity(Intent(this, ESignSearchActivity::class.java))
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }


    override fun showContract(isRefresh: Boolean, dataBean: ContractBean) {
        rl_list.finishRefresh()
        if (isRefresh) {
            adapterE!!.setNewData(dataBean.content)
        } else {
            adapterE!!.addData(dataBean.content)
        }

        // An empty page also ends paging. For example, if total says 30 but the server returns
        // nothing after 20 rows, the adapter stops instead of asking again forever.
        if (adapterE!!.data.size >= dataBean.total || dataBean.content.isNullOrEmpty()) {
            adapterE!!.loadMoreEnd()
        } else {
            adapterE!!.loadMoreComplete()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getOrderContract(customerName, true)
    }

    override fun setUpData() {
        tv_title.text = titleMessage
        initRecyclerView()

    }

    // showContract uses adapterE with !!, so this must run before the first result arrives.
    private fun initRecyclerView() {
        adapterE = EContractAdapter(mutableListOf())
        adapterE?.onItemChildClickListener = this
        adapterE?.onItemClickListener = this
        adapterE?.setOnLoadMoreListener(this, rv_list)


        adapterE?.setEmptyView(layoutInflater.inflate(R.layout.layout_report_empty, null))
        rv_list.adapter = adapterE
    }

    override fun setUpView() {

        // Made visible on this screen so rxClick can route its taps to the search page.
        iv_search.visibility = View.VISIBLE

        rl_list.setOnRefreshListener(this)


        iv_back.setOnClickListener(this)
        iv_search.setOnClickListener(this)

    }


}
