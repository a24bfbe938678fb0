/*
 * Lists formal customers with pull-to-refresh and paged load-more, fetching through the presenter
 * by customName, which this class leaves empty. setUpView builds the adapter and asks for the
 * first page with isRefresh true; results come back through getFormalCustomerSuccess or
 * requestFailed. A refresh replaces the list while load-more appends, and the adapter's size
 * compared with the response total decides whether more pages remain. Tapping a row or its
 * tv_dispose child opens the detail screen with that customer's id.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.FormalCustomerAdapter
import cn.telroto.lark.bean.CustomerBean
import cn.telroto.lark.bean.FormalCustomerResponse
import cn.telroto.lark.contract.FormalCustomerContract
import cn.telroto.lark.model.FormalCustomerModel
import cn.telroto.lark.presenter.FormalCustomerPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_title_list.*

class FormalCustomerActivity : BaseMVPActivity<FormalCustomerPresenter, FormalCustomerModel>(),
    FormalCustomerContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    // Created in setUpView; the non-null assertions in the callbacks assume setUpView ran before
    // any response arrives.
    private var formalCustomerAdapter: FormalCustomerAdapter? = null
    private var customName: String = ""

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_title_list
    }

    override fun setUpData() {

    }

    override fun requestFailed() {
        // false marks the refresh as failed, and the load-more footer is set to its failed state.
        rl_list.finishRefresh(false)
        formalCustomerAdapter?.loadMoreFail()
    }

    override fun setUpView() {
        tv_title.text = resources.getString(R.string.work_formal_customer)
        iv_search.visibility = View.VISIBLE
        rl_list.setOnRefreshListener(this)
        iv_back.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        formalCustomerAdapter = FormalCustomerAdapter(ArrayList())
        formalCustomerAdapter?.setEmptyView(layoutInflater.inflate(R.layout.layout_report_empty, null))
        formalCustomerAdapter?.onItemChildClickListener = this
        formalCustomerAdapter?.setOnItemClickListener(this)
        formalCustomerAdapter?.setOnLoadMoreListener(this, rv_list)
        rv_list.adapter = formalCustomerAdapter
        mPresenter.getFormalCustomer(true, customName)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The cast assumes every adapter item is a CustomerBean; a null customerId is passed on
        // unchanged.
        val data = adapter!!.data
        when (view?.id) {
            R.id.tv_dispose -> showDetail((data[position] as CustomerBean).customerId)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.data
        showDetail((data[position] as CustomerBean).customerId)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.iv_search -> startActivity(Intent(this, FormalCustomerSearchActivity::class.java))
        }
    }

    private fun showDetail(id: String?) {
        startActivity(
            Intent(this, FomalCustomerDetailActivity::class.java)
                .putExtra(LarkConstant.RESULT_ID, id)
        )
    }

    override fun getFormalCustomerSuccess(
        isRefresh: Boolean,
        response: FormalCustomerResponse
    ) {
        rl_list.finishRefresh()
        if (isRefresh) {
            formalCustomerAdapter!!.setNewData(response.content)
        } else {
            formalCustomerAdapter!!.addData(response.content)
        }

        // Paging stops once the loaded count reaches total: with 20 rows and total 35, load-more
        // stays open; when the next page brings the count to 40, 40 ≥ 35 ends it.
        if (formalCustomerAdapter!!.data.size >= response.total) {
            formalCustomerAdapter!!.loadMoreEnd()
        } else {
            formalCustomerAdapter!!.loadMoreComplete()
        }
    }

    override fun onLoadMoreRequested() {
        // false makes getFormalCustomerSuccess append the answer instead of replacing the list.
        mPresenter.getFormalCustomer(false, customName)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getFormalCustomer(true, customName)
    }

}
