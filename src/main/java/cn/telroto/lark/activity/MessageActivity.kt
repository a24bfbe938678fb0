/*
 * Shows a paged message list in a pull-to-refresh RecyclerView, with the presenter fetching the
 * data. Refresh and load-more gestures call the presenter's getMsg with a flag saying whether to
 * start over, and the presenter answers through showMessageList or requestFailed. setUpData builds
 * the adapter before the first request, so both callbacks rely on it already existing.
 */
package cn.telroto.lark.activity

import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.MessageAdapter
import cn.telroto.lark.bean.MessageListBean
import cn.telroto.lark.contract.MessageContract
import cn.telroto.lark.model.MessageModel
import cn.telroto.lark.presenter.MessagePresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

class MessageActivity : BaseMVPActivity<MessagePresenter, MessageModel>(), MessageContract.View, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private var adapterMessage: MessageAdapter? = null
    private var titleMessage = "消息中心"

    override fun showMessageList(isRefresh: Boolean, dataBean: MessageListBean) {

        // Stops the refresh spinner whether this result came from a refresh or a load-more.
        rl_list.finishRefresh()

        // A refresh replaces the whole list, while a load-more appends the new page.
        if (isRefresh) {
            adapterMessage!!.setNewData(dataBean.content)
        } else {
            adapterMessage!!.addData(dataBean.content)
        }

        // Paging stops once the shown item count reaches the server total. With total 25, after 20
        // items loadMoreComplete keeps paging open, and after 25 items loadMoreEnd closes it.
        if (adapterMessage!!.data.size >= dataBean.total) {
            adapterMessage!!.loadMoreEnd()
        } else {
            adapterMessage!!.loadMoreComplete()
        }
    }

    override fun requestFailed() {
        rl_list.finishRefresh()
        // A failure can come from either gesture, so this ends the refresh and puts the load-more
        // footer into its failed state.
        adapterMessage!!.loadMoreFail()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onLoadMoreRequested() {
        mPresenter.getMsg(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getMsg(true)
    }

    override fun getLayoutResourceId(): Int = R.layout.layout_title_list

    override fun setUpView() {
        rl_list.setOnRefreshListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun setUpData() {

        tv_title.text = titleMessage

        initRecyclerView()

        // Passing true asks for a fresh first page that replaces whatever the list holds.
        mPresenter.getMsg(true)
    }

    private fun initRecyclerView() {
        adapterMessage = MessageAdapter(mutableListOf())
        adapterMessage!!.onItemChildClickListener = this
        adapterMessage!!.emptyView = layoutInflater.inflate(R.layout.layout_report_empty, null)
        // Binding load-more to rv_list makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapterMessage!!.setOnLoadMoreListener(this, rv_list)
        rv_list.adapter = adapterMessage
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }
}
