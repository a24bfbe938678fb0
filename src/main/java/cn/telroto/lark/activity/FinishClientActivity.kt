/*
 * Shows a searchable, paged list of client orders. The screen's title and each row's cancel button
 * depend on a type passed in the launching intent. The presenter fetches pages and answers through
 * getTaskDoneListSuccess or requestFailed, which replace or append adapter data and end the
 * pull-to-refresh and load-more states. Pull-to-refresh, every resume, search typing and a
 * successful cancellation all request the first page again, while scrolling to the end requests
 * the next page. The adapter exists only after setUpData has read a type from the intent, and the
 * list callbacks dereference it with !!.
 */
package cn.telroto.lark.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.ClientFinishAdapter
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.body.CancelJinjianBody
import cn.telroto.lark.contract.FinishClientContract
import cn.telroto.lark.model.FinishClientModel
import cn.telroto.lark.presenter.FinishClientPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

import java.util.ArrayList

class FinishClientActivity :
        BaseMVPActivity<FinishClientPresenter, FinishClientModel>(),
        FinishClientContract.View,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener,
        TextWatcher,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Ends both the refresh spinner, marked unsuccessful, and any pending load-more, so the list
     * stops showing progress whichever kind of request failed.
     */
    override fun requestFailed() {
        rl_list.finishRefresh(false)
        adapterCliFinish?.loadMoreFail()
    }


    /**
     * isRefresh chooses between replacing and appending rows. Completeness compares the server
     * total with the rows now held: a total of 25 with 20 rows keeps load-more open, and 25 with
     * 25 ends it.
     */
    override fun getTaskDoneListSuccess(isRefresh: Boolean, data: TaskBean) {
        rl_list.finishRefresh()
        if (isRefresh) {
            adapterCliFinish!!.setNewData(data.content)
        } else {
            adapterCliFinish!!.addData(data.content)
        }

        if (data.total <= adapterCliFinish!!.data.size) {
            adapterCliFinish!!.loadMoreEnd()
        } else {
            adapterCliFinish!!.loadMoreComplete()
        }
    }


    /**
     * Reloads from the first page so the list reflects the order's new server state.
     */
    override fun cancelJinjianSuccess() {
        ToastHelper.getInstance().show("取消进件成功")
        refresh(isRefresh = true)
    }

    override fun cancelJinjianFailed(error: String?) {
        ToastHelper.getInstance().show(error)
    }


    override fun onLoadMoreRequested() {
        refresh(isRefresh = false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh(isRefresh = true)
    }

    /**
     * Every list request passes through here with the current search text, so refreshing and
     * paging both stay filtered.
     */
    private fun refresh(isRefresh: Boolean) {
        mPresenter.getList(isRefresh, searchName)
    }

    /**
     * Opens the detail screen with the tapped row's order id and the whole row object as extras.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val list = adapter?.data as ArrayList<TaskBean.ContentBean>
        startActivity(Intent(this, ExamineActivity::class.java)
                .putExtra(LarkConstant.RESULT_ORDERID, list[position].orderId)
                .putExtra(LarkConstant.RESULT_TASK_BEAN, list[position])
        )
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val list = adapter!!.data as ArrayList<TaskBean.ContentBean>
        list[position].position = position.toString()
        when (view?.id) {
            R.id.tv_dispose -> {
                // The confirmation dialog appears only while the stored flag is off. If the dialog
                // reports isAgain, the flag is saved so later cancels skip the dialog. Either way,
                // the cancel request is sent once the dialog callback runs.
                if (!SPUtil.isCancelJinjians()) {
                    DialogUtils.getInstance().claimOrderDialog(this, "确定取消进件吗?", "", DialogUtils.ClaimOrderCallback { isAgain ->
                        if (isAgain) {
                            SPUtil.setSpCancelJinjianTips(isAgain)
                        }
                        mPresenter.cancelJinjian(list[position].orderId, CancelJinjianBody("取消进件"))
                    }).show()
                } else {
                    mPresenter.cancelJinjian(list[position].orderId, CancelJinjianBody("取消进件"))
                }
            }
        }
    }

    /**
     * Created in initRecyclerView; stays null when the intent carries no type.
     */
    private var adapterCliFinish: ClientFinishAdapter? = null
    override fun getLayoutResourceId(): Int = R.layout.layout_title_list
    /**
     * Current search filter, where empty means unfiltered; the cancel button resets it.
     */
    private var searchName = ""

    /**
     * Separates the first resume, which uses the refresh layout's animated auto-refresh, from
     * later resumes, which reload without it.
     */
    private var isFirst = true
    override fun setUpData() {
        search_edittext.hint = "请输入姓名/手机号码"
        // Without a type, the title and the adapter are left unset.
        if (intent.getStringExtra(LarkConstant.KEY_PARAM_TYPE) == null) {
            return
        }
        mPresenter.type = intent.getStringExtra(LarkConstant.KEY_PARAM_TYPE)!!
        if (mPresenter.type == LarkConstant.CLIENT_MYORDER) {
            tv_title.text = "我的订单"
        } else {
            tv_title.text = "已处理订单"
        }


        initRecyclerView()
    }


    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            rl_list.autoRefresh()
        } else
            refresh(isRefresh = true)
    }


    override fun setUpView() {
        iv_search.visibility = View.VISIBLE
        rl_list.setOnRefreshListener(this)
        iv_back.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        search_edittext.addTextChangedListener(this)

    }

    private fun initRecyclerView() {
        adapterCliFinish = ClientFinishAdapter(ArrayList())
        // Only "my orders" rows show the dispose button that triggers cancellation.
        adapterCliFinish!!.needDisposeButton = mPresenter.type == LarkConstant.CLIENT_MYORDER
        adapterCliFinish!!.emptyView = layoutInflater.inflate(R.layout.layout_report_empty, null)
        adapterCliFinish!!.onItemClickListener = this
        adapterCliFinish!!.onItemChildClickListener = this
        // Binding to rv_list lets the adapter call onLoadMoreRequested when scrolling reaches the
        // end.
        adapterCliFinish!!.setOnLoadMoreListener(this, rv_list)
        rv_list.adapter = adapterCliFinish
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
                searchName = ""
                // setText("") also fires afterTextChanged, which schedules a debounced reload of
                // the unfiltered list.
                search_edittext.setText("")
                hideSoftInputFromWindow(this)
            }
        }
    }


    // Debounces search input: reloads the list 200 ms after the last edit
    @SuppressLint("CheckResult", "HandlerLeak")
    override fun afterTextChanged(p0: Editable?) {
        // The Handler is created on the first edit. Removing the pending runnable restarts the 200
        // ms window, so quickly typing three characters yields one reload. searchName is updated
        // before the runnable runs, so the reload uses the latest text.
        if (this::mHandle.isInitialized) {
            mHandle.removeCallbacks(delay)
        } else {
            mHandle = Handler()
        }
        mHandle.postDelayed(delay, 200)
        if (p0 != null) {
            searchName = p0.toString()
        }
    }

    lateinit var mHandle: Handler
    private
    /**
     * A single shared instance lets removeCallbacks cancel exactly the pending reload.
     */
    val delay = Runnable {
        refresh(true)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

}
