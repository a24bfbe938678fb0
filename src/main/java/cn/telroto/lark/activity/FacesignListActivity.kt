/*
 * Shows a paged list of orders with pull-to-refresh and load-more. A refresh asks the presenter
 * for the list with true, and reaching the end asks with false. Results come back in
 * showFacesignList, which replaces or appends rows and sets the load-more state. Tapping an item's
 * face-sign button fetches that order's details. The presenter then calls startToInfo, which opens
 * FacesignInfoActivity.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.FacesignListAdapter
import cn.telroto.lark.bean.FacesignBean
import cn.telroto.lark.bean.FacesignInfoBean
import cn.telroto.lark.bean.FacesignListBean
import cn.telroto.lark.contract.FacesignListConstract
import cn.telroto.lark.model.FacesignListModel
import cn.telroto.lark.presenter.FacesignListPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

class FacesignListActivity: BaseMVPActivity<FacesignListPresenter, FacesignListModel>(),
    FacesignListConstract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener{

    // Created in setUpData before autoRefresh, so the non-null assertions in showFacesignList rely
    // on that order.
    private var adapterFacesignList: FacesignListAdapter? = null

    override fun getLayoutResourceId(): Int = R.layout.layout_title_list

    override fun startToInfo(result: FacesignInfoBean) {
        startActivity(
            Intent(
                this,
                FacesignInfoActivity::class.java
            ).putExtra(LarkConstant.RESULT_BEAN, result))
    }

    override fun showFacesignList(result: FacesignListBean, isRefresh: Boolean) {
        // Called for refresh and load-more results alike.
        rl_list.finishRefresh(true)
        if (isRefresh) {
            adapterFacesignList!!.setNewData(result.content)
        } else {
            adapterFacesignList!!.addData(result.content)
        }
        // Compares rows held against the server total. For example, with total 25, a first page of
        // 10 gives 10 < 25 and loadMoreComplete. Appends that reach 25 call loadMoreEnd, which
        // stops further requests.
        if (adapterFacesignList!!.data.size >= result.total) {
            adapterFacesignList!!.loadMoreEnd()
        } else {
            adapterFacesignList!!.loadMoreComplete()
        }
    }

    override fun requestFailed() {
        // Stops the refresh spinner and marks load-more as failed so it can be retried.
        rl_list.finishRefresh(false)
        adapterFacesignList?.loadMoreFail()
    }

    override fun onLoadMoreRequested() {
        mPresenter.getFacesignList(false)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter's data is the list given to FacesignListAdapter in setUpData, cast to reach
        // orderNo.
        val mlist = adapter?.data as ArrayList<FacesignBean>
        when (view?.id) {
            R.id.tv_face_sign -> {
                mPresenter.getFacesignInfo(mlist[position].orderNo)
            }
        }
    }

    // Whole-row taps do nothing; only the child button acts.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getFacesignList(true)
    }

    override fun setUpView() {
        tv_title.text = "发起面签"

        iv_back.setOnClickListener(this)
        rl_list.setOnRefreshListener(this)
    }

    override fun setUpData() {
        val adapter = FacesignListAdapter(ArrayList())
        // The empty layout appears whenever the adapter holds no rows.
        adapter.setEmptyView(layoutInflater.inflate(R.layout.layout_report_empty, null))
        adapter.setOnItemChildClickListener(this)
        adapter.onItemClickListener = this
        // Load-more is tied to rv_list scrolling and calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv_list)
        adapter.setHasStableIds(true)
        rv_list.adapter = adapter
        adapterFacesignList = adapter
        // Triggers onRefresh, which performs the first page load.
        rl_list.autoRefresh()
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

        }
    }

}
