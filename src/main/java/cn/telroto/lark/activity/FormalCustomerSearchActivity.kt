/*
 * Searches customers by name in a paged list with pull-to-refresh. Each edit to the search box
 * cancels the pending query and reposts it 200 ms later, so only a pause in typing sends a
 * request. Refresh and load-more call the presenter with the current name. The presenter answers
 * through getFormalCustomerSuccess or requestFailed, which update both the refresh header and the
 * adapter's paging state.
 */
package cn.telroto.lark.activity

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.FormalCustomerAdapter
import cn.telroto.lark.bean.FormalCustomerResponse
import cn.telroto.lark.contract.FormalCustomerContract
import cn.telroto.lark.model.FormalCustomerModel
import cn.telroto.lark.presenter.FormalCustomerPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class FormalCustomerSearchActivity : BaseMVPActivity<FormalCustomerPresenter, FormalCustomerModel>(), FormalCustomerContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,OnRefreshListener, TextWatcher {
    private var formalCustomerAdapter: FormalCustomerAdapter? = null
    lateinit var mHandle: Handler
    private var customName = ""
    /**
     * Reads customName when it runs, not when it is posted, so the query uses the last text set
     * before the 200 ms ran out. Posting and removing this same instance is what lets
     * removeCallbacks cancel it.
     */
    private val delay = Runnable {
        mPresenter.getFormalCustomer(true, customName)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_search_list
    }

    override fun setUpView() {
        findViewById<EditText>(R.id.search_edittext).hint = "请输入客户姓名"
        mHandle = Handler()

        // This is the first load: customName is still empty, so the first query goes out 200 ms
        // after setup with no name.
        mHandle.postDelayed(delay,200)

        findViewById<SmartRefreshLayout>(R.id.rl_list).setOnRefreshListener(this)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<EditText>(R.id.search_edittext).addTextChangedListener(this)
    }

    override fun setUpData() {
        formalCustomerAdapter = FormalCustomerAdapter(ArrayList())
        formalCustomerAdapter!!.setEmptyView(layoutInflater.inflate(R.layout.layout_report_empty, null))
        formalCustomerAdapter!!.onItemChildClickListener = this
        formalCustomerAdapter!!.setOnLoadMoreListener(this,findViewById<RecyclerView>(R.id.rv_list))
        findViewById<RecyclerView>(R.id.rv_list).adapter = formalCustomerAdapter


    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.tv_cancel -> finish()
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(p0: Editable?) {
        // Cancel-then-repost makes the delay restart on each edit, so typing "a", "b" and "c" less
        // than 200 ms apart sends one query for "abc". customName is set after posting, and this
        // works because the Runnable reads it later.
        mHandle.removeCallbacks(delay)
        mHandle.postDelayed(delay,200)
        if (p0 != null) customName = p0.toString()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view?.id){
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-down reloads from the first page (true) with the current name.
        mPresenter.getFormalCustomer(true, customName)
    }
    override fun onLoadMoreRequested() {
        mPresenter.getFormalCustomer(false, customName)
    }
    override fun getFormalCustomerSuccess(isRefresh: Boolean, response: FormalCustomerResponse) {
        findViewById<SmartRefreshLayout>(R.id.rl_list).finishRefresh()
        if(isRefresh){
            // A refresh replaces the list, and a load-more appends to it.
            formalCustomerAdapter!!.setNewData(response.content)
        }else{
            formalCustomerAdapter!!.addData(response.content)
        }
        // Paging ends once the loaded rows reach the server total. With a total of 25 and pages of
        // 10, load-more stays open at 20 rows and ends at 25.
        if(formalCustomerAdapter!!.data.size>=response.total) {
            formalCustomerAdapter!!.loadMoreEnd()
        }else{
            formalCustomerAdapter!!.loadMoreComplete()
        }
    }

    override fun requestFailed() {
        // Passing false marks the refresh as failed, and loadMoreFail lets the user retry the
        // page.
        findViewById<SmartRefreshLayout>(R.id.rl_list).finishRefresh(false)
        formalCustomerAdapter?.loadMoreFail()
    }

    override fun onDestroy() {
        // Drops a pending query so it cannot run after the activity is destroyed.
        mHandle.removeCallbacks(delay)
        super.onDestroy()
    }
}
