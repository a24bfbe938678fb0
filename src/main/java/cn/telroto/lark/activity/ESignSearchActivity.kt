/*
 * Searches order contracts by customer name and shows them in a paged list with pull-to-refresh
 * and load-more. Typing restarts a 200 ms timer, and when it expires the presenter fetches the
 * first page for the latest name. The presenter returns results through showContract, where the
 * isRefresh flag decides whether a page replaces the list or is appended. setUpData must assign
 * mHandle before any text change, because afterTextChanged and onDestroy use it.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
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

import kotlinx.android.synthetic.main.activity_search_list.*

class ESignSearchActivity : BaseMVPActivity<ESignPresenter, ESignModel>(), ESignContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, TextWatcher {
    private var adapterE: EContractAdapter? = null
    lateinit var mHandle: Handler
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_search_list
    }

    private var customerName: String = ""

    override fun onLoadMoreRequested() {
        // Passing false asks for the next page, which showContract appends.
        mPresenter.getOrderContract(customerName, false)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getOrderContract(customerName, true)
    }

    override fun showContract(isRefresh: Boolean, dataBean: ContractBean) {
        rl_list.finishRefresh()
        if (isRefresh) {
            adapterE!!.setNewData(dataBean.content)
        } else {
            adapterE!!.addData(dataBean.content)
        }
        // For example, with total 25 and pages of 20, the first page leaves 20 < 25, so loading
        // more stays on. The next 5 make 25, which ends it. An empty page while still short of
        // total also ends loading, so requests stop.
        if (adapterE!!.data.size < dataBean.total) {
            if (dataBean.content != null && dataBean.content!!.isNotEmpty()) {
                adapterE!!.loadMoreComplete()
            } else {
                adapterE!!.loadMoreEnd()
            }
        } else {
            adapterE!!.loadMoreEnd()
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getOrderContract(customerName, true)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes the adapter holds ContentBean items. The tapped row's orderId goes to
        // the flow screen as a string extra.
        val data = adapter!!.data as List<ContractBean.ContentBean>
        startActivity(Intent(this, ESignFlowActivity::class.java)
                .putExtra(LarkConstant.RESULT_ID, data[position].orderId.toString()))
    }

    override fun setUpData() {
        initRecyclerView()
        mHandle = Handler()
        mHandle.postDelayed(delay, 200)
    }

    private fun initRecyclerView() {
        adapterE = EContractAdapter(ArrayList())
        // Plain row taps are routed to onItemChildClick.
        adapterE!!.setOnItemClickListener { a, v, p -> onItemChildClick(a, v, p) }
        adapterE!!.setOnLoadMoreListener(this, rv_list)
        adapterE!!.emptyView = layoutInflater.inflate(R.layout.layout_report_empty, null)
        rv_list.adapter = adapterE
    }

    override fun setUpView() {
        search_edittext.hint = "请输入用户姓名"
        tv_cancel.setOnClickListener(this)
        rl_list.setOnRefreshListener(this)
        search_edittext.addTextChangedListener(this)
    }

    // Debounced search, re-posted on every text change
    private val delay = Runnable { mPresenter.getOrderContract(customerName, true) }

    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> finish()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Dropping the pending run before re-posting means a burst of keystrokes causes one fetch,
        // 200 ms after the last one.
        mHandle.removeCallbacks(delay)
        mHandle.postDelayed(delay, 200)
        if (s != null) {
            // This is set after posting but before the delay ends, so the fetch reads the newest
            // text.
            customerName = s.toString()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onDestroy() {
        // Cancelling here stops a pending search from calling the presenter after the screen is
        // gone.
        mHandle.removeCallbacks(delay)
        super.onDestroy()
    }
}
