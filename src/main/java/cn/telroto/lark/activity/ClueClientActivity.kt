/*
 * Lists clues page by page through ClueClientPresenter, which answers through queryClueSuccess,
 * queryClueFailed and deleteClueSuccess. searchName is shared by the search box, the debounce
 * runnable and every reload, so all pages of one list use the same term. A refresh replaces the
 * rows and a load-more appends them. Both then compare the rows held with the server total to
 * decide whether more pages exist. Row taps and row buttons open other screens, each passed the
 * row's clue id.
 */
package cn.telroto.lark.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.dialog.ReminderDialog
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.ClientClueAdapter
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.bean.QueryClueClientResponse
import cn.telroto.lark.contract.ClueClientContract
import cn.telroto.lark.model.ClueClientModel
import cn.telroto.lark.presenter.ClueClientPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

import java.util.ArrayList

/**
 * 线索管理：线索列表，可搜索、删除，并进入详情、资信预审或发起订单
 */
class ClueClientActivity :
        BaseMVPActivity<ClueClientPresenter, ClueClientModel>(),
        ClueClientContract.View,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener,
        TextWatcher {

    /**
     * Created in setUpData and used with !! afterwards.
     */
    private var adapterClue: ClientClueAdapter? = null
    private var searchName = ""
    /**
     * True until the first onResume, which decides between the animated and the silent reload.
     */
    private var isFirst = true

    override fun getLayoutResourceId(): Int = R.layout.layout_title_list

    override fun setUpView() {
        iv_search.visibility = View.VISIBLE
        rl_list.setOnRefreshListener(this)
        iv_back.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        search_edittext.addTextChangedListener(this)
    }

    override fun setUpData() {
        tv_title.text = "线索管理"
        search_edittext.hint = "请输入姓名/手机号码"
        adapterClue = ClientClueAdapter(ArrayList())
        // The adapter shows this view whenever it holds no rows.
        adapterClue!!.emptyView = layoutInflater.inflate(R.layout.layout_report_empty, null)
        adapterClue!!.onItemClickListener = this
        adapterClue!!.onItemChildClickListener = this
        adapterClue!!.onItemLongClickListener = this
        // Binding load-more to rv_list makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapterClue!!.setOnLoadMoreListener(this, rv_list)
        rv_list.adapter = adapterClue
    }

    override fun onResume() {
        super.onResume()
        // The first resume shows the refresh animation, which triggers onRefresh; later resumes
        // reload silently, so a clue changed on the detail or audit screen shows its new state.
        if (isFirst) {
            isFirst = false
            rl_list.autoRefresh()
        } else {
            refresh(isRefresh = true)
        }
    }

    override fun queryClueSuccess(isRefresh: Boolean, response: QueryClueClientResponse) {
        rl_list.finishRefresh()
        if (isRefresh) {
            // setNewData drops all earlier pages, so a refresh always starts the list over.
            adapterClue!!.setNewData(response.content)
        } else {
            adapterClue!!.addData(response.content)
        }
        // Paging stops once the adapter holds the server's total.
        if (response.total <= adapterClue!!.data.size) {
            // For example, with a total of 25 and 20 rows held, the adapter keeps loading; once 25
            // are held, loadMoreEnd stops it.
            adapterClue!!.loadMoreEnd()
        } else {
            adapterClue!!.loadMoreComplete()
        }
    }

    override fun queryClueFailed(error: String) {
        // The error text is not shown; only the indicators are reset.
        requestFailed()
    }

    override fun requestFailed() {
        // Both indicators are reset, because a failure does not say whether it was a refresh or
        // a load-more.
        rl_list.finishRefresh(false)
        adapterClue?.loadMoreFail()
    }

    override fun deleteClueSuccess(position: Int) {
        ToastHelper.getInstance().show("删除成功")
        // The row removed is the one at the position captured when the delete was asked.
        // notifyDataSetChanged then redraws the whole list.
        adapterClue!!.data.removeAt(position)
        adapterClue!!.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh(isRefresh = true)
    }

    override fun onLoadMoreRequested() {
        refresh(isRefresh = false)
    }

    private fun refresh(isRefresh: Boolean) {
        // The presenter receives only whether this is a refresh and the current search name.
        mPresenter.queryClueList(isRefresh, searchName)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes the adapter holds ClueClientBean rows, which ClientClueAdapter
        // supplies.
        val list = adapter!!.data as ArrayList<ClueClientBean>
        startActivity(Intent(this, ClueDetailActivity::class.java)
                .putExtra(LarkConstant.CLUE_ID, list[position].clueId))
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val list = adapter!!.data as ArrayList<ClueClientBean>
        when (view?.id) {
            R.id.tv_audit -> startActivity(Intent(this, CreditAuditActivity::class.java)
                    .putExtra(LarkConstant.CLUE_ID, list[position].clueId))
            R.id.tv_start_order -> startActivity(Intent(this, StartWorkflowActivity::class.java)
                    .putExtra(LarkConstant.CLUE_ID, list[position].clueId))
        }
    }

    // A long press asks before deleting; the row is dropped once the server confirms.
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val list = adapter!!.data as ArrayList<ClueClientBean>
        DialogUtils.getInstance().reminderDialog(this, "确定删除此线索？", object : ReminderDialog.OnDoubleClickListener {
            override fun callback(confirm: Boolean) {
                if (confirm) {
                    // list and position are captured when the dialog is shown and used once the
                    // user confirms.
                    mPresenter.delectClue(list[position].clueId, position)
                }
            }
        }).show()
        // Returning true consumes the long press, so no item click follows it.
        return true
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.iv_search -> {
                layout_search.visibility = View.VISIBLE
                layout_title.visibility = View.GONE
            }
            R.id.tv_cancel -> {
                layout_search.visibility = View.GONE
                layout_title.visibility = View.VISIBLE
                // Clearing the text also fires afterTextChanged, which reloads with no search name.
                searchName = ""
                search_edittext.setText("")
                hideSoftInputFromWindow(this)
            }
        }
    }

    // Debounces search input: reloads the list 200 ms after the last edit
    @SuppressLint("HandlerLeak")
    override fun afterTextChanged(p0: Editable?) {
        if (this::mHandle.isInitialized) {
            // Removing the pending runnable restarts the 200 ms wait. Edits at 0, 100 and 250 ms
            // give a single reload at 450 ms.
            mHandle.removeCallbacks(delay)
        } else {
            // The handler is created on the first edit, on the thread that runs text callbacks.
            mHandle = Handler()
        }
        mHandle.postDelayed(delay, 200)
        if (p0 != null) {
            // searchName is updated before the delayed runnable can run, so the reload uses the
            // latest text.
            searchName = p0.toString()
        }
    }

    lateinit var mHandle: Handler

    /**
     * A new search term invalidates the loaded pages, so the reload starts at the first page.
     */
    private val delay = Runnable {
        refresh(true)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
