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
import cn.telroto.lark.adapter.TaskListAdpater
import cn.telroto.lark.bean.FormModel
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.contract.MyClientContract
import cn.telroto.lark.enums.WorkflowType
import cn.telroto.lark.model.MyClientModel
import cn.telroto.lark.presenter.MyClientPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

import java.util.ArrayList

/**
 * 待认领 / 待处理任务列表：认领、取消认领，并打开任务的表单
 */
class MyClientActivity :
        BaseMVPActivity<MyClientPresenter, MyClientModel>(),
        MyClientContract.View,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener,
        TextWatcher {

    private var adapterClient: TaskListAdpater? = null
    private var searchName = ""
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
        search_edittext.hint = "请输入姓名/手机号码"
        // The type extra picks the list: CLIENT_CLAIM for tasks to claim, otherwise the to-do list.
        val type = intent.getStringExtra(LarkConstant.KEY_PARAM_TYPE) ?: LarkConstant.CLIENT_WAIT
        // The status has to be set before the first query, which reads it.
        mPresenter.setTaskStatus(type)
        tv_title.text = if (type == LarkConstant.CLIENT_CLAIM) "待认领" else "待处理"

        adapterClient = TaskListAdpater(ArrayList())
        adapterClient!!.emptyView = layoutInflater.inflate(R.layout.layout_task_empty, null)
        adapterClient!!.onItemChildClickListener = this
        adapterClient!!.setOnLoadMoreListener(this, rv_list)
        rv_list.adapter = adapterClient
    }

    override fun onResume() {
        super.onResume()
        // Each return reloads the first page, so tasks claimed or handled elsewhere show their
        // new state.
        if (isFirst) {
            isFirst = false
            rl_list.autoRefresh()
        } else {
            refresh(isRefresh = true)
        }
    }

    override fun getTaskTodoListSuccess(isRefresh: Boolean, data: TaskBean) {
        rl_list.finishRefresh()
        if (isRefresh) {
            adapterClient!!.setNewData(data.content)
        } else {
            adapterClient!!.addData(data.content)
        }
        // Paging stops once the loaded rows reach the server total.
        if (data.total <= adapterClient!!.data.size) {
            adapterClient!!.loadMoreEnd()
        } else {
            adapterClient!!.loadMoreComplete()
        }
    }

    override fun requestFailed() {
        rl_list.finishRefresh(false)
        adapterClient?.loadMoreFail()
    }

    override fun cancelClaimSuccess() {
        ToastHelper.getInstance().show("取消认领成功")
        // Reloads from the first page so the cancelled task shows its new state.
        refresh(isRefresh = true)
    }

    override fun cancelClaimFailed(error: String) {
        // An empty error shows nothing, because ToastHelper drops empty messages.
        ToastHelper.getInstance().show(error)
    }

    // Marks the row claimed and redraws it, then opens the task, as the claim flow of the work tab
    // does.
    override fun claimSuccess(position: Int) {
        (adapterClient!!.data as ArrayList<TaskBean.ContentBean>)[position].ifClaim = true
        adapterClient!!.notifyItemChanged(position)
        disposeOrder((adapterClient!!.data as ArrayList<TaskBean.ContentBean>)[position])
    }

    // An approval form goes to the approval screen; any other task form is filled in on the
    // workflow form screen in dispose mode.
    override fun getTaskFlowSuccess(result: WorkFlowResponse, bean: TaskBean.ContentBean) {
        val formModel = result.content.formModel
        if (isApprovalForm(formModel)) {
            startActivity(
                Intent(this, ExamineActivity::class.java)
                    .putExtra(LarkConstant.RESULT_BEAN, result)
                    .putExtra(LarkConstant.RESULT_ORDERID, bean.orderId)
                    .putExtra(LarkConstant.RESULT_TASK_BEAN, bean)
            )
        } else {
            startActivity(
                Intent(this, StartWorkflowActivity::class.java)
                    .putExtra(LarkConstant.WORKFLOW_FLAG, WorkflowType.DISPOSE.id)
                    .putExtra(LarkConstant.RESULT_BEAN, formModel)
                    .putExtra(LarkConstant.RESULT_BEAN1, bean)
            )
        }
    }

    /**
     * A task form keyed "incoming" is the loan-entry form (the node StartWorkflowActivity asks for),
     * handed back to be completed; any other is an approval, whose first field with options
     * ExamineActivity turns into its buttons. Option ids can't tell them apart: the entry form's
     * first select (性别) has ids "1" and "2" too.
     */
    private fun isApprovalForm(formModel: FormModel): Boolean = formModel.key != "incoming"

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter only ever holds TaskBean.ContentBean rows.
        val data = adapter!!.data as ArrayList<TaskBean.ContentBean>
        when (view?.id) {
            R.id.tv_take -> {
                // The confirmation is skipped once the user has ticked do-not-ask-again; the claim
                // proceeds from the callback either way.
                if (!SPUtil.isSpClaimNotTips()) {
                    DialogUtils.getInstance()
                        .claimOrderDialog(
                            this, "认领订单", "确认认领此订单？认领后不可撤回，请谨慎操作", object :
                                DialogUtils.ClaimOrderCallback {
                                override fun callback(tipFlag: Boolean) {
                                    // Only a ticked box is stored. An unticked one writes nothing,
                                    // so the default false stays and the dialog keeps showing.
                                    if (tipFlag) {
                                        SPUtil.setSpClaimNotTips(tipFlag)
                                    }
                                    // The position and ids come from the row tapped, captured when
                                    // the dialog was built.
                                    mPresenter.claimTask(position, data[position].id, data[position].orderId)
                                }
                            }
                        ).show()
                } else {
                    mPresenter.claimTask(position, data[position].id, data[position].orderId)
                }
            }
            R.id.tv_dispose -> disposeOrder(data[position])
            // Cancelling a claim asks for no confirmation; cancelClaimSuccess reloads the list.
            R.id.iv_transfert -> mPresenter.cancelClaimTask(data[position].id, data[position].orderId)
        }
    }

    // Opening a task fetches its form first; getTaskFlowSuccess then starts the screen for it.
    private fun disposeOrder(bean: TaskBean.ContentBean) {
        mPresenter.getTaskFlow(bean)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh(isRefresh = true)
    }

    override fun onLoadMoreRequested() {
        refresh(isRefresh = false)
    }

    private fun refresh(isRefresh: Boolean) {
        mPresenter.getTaskTodoList(isRefresh, searchName)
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
        // The handler is created on the first edit, on the main looper.
        if (this::mHandle.isInitialized) {
            // Drops the pending reload, so only the last edit within 200 ms triggers one.
            mHandle.removeCallbacks(delay)
        } else {
            mHandle = Handler()
        }
        mHandle.postDelayed(delay, 200)
        // The name is stored after posting, but still before the delayed runnable reads it.
        if (p0 != null) {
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
