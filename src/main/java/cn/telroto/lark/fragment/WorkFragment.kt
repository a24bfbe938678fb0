/*
 * Shows a work dashboard: a collapsible header with task counts and financing totals, a paged
 * to-do task list, and shortcuts that open other screens. After initView wires the views, the
 * presenter is asked for the counts. Every onResume and every pull-to-refresh reloads the list
 * from scratch, and the presenter answers through the WorkContract.View callbacks. Claiming a task
 * may first show a confirmation dialog. A successful claim marks the row and then fetches its
 * workflow, and that result opens the examination screen.
 */
package cn.telroto.lark.fragment

import android.app.Activity
import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.activity.ClueClientActivity
import cn.telroto.lark.activity.EnteringClewActivity
import cn.telroto.lark.activity.FinishClientActivity
import cn.telroto.lark.activity.FormalCustomerActivity
import cn.telroto.lark.activity.MessageActivity
import cn.telroto.lark.activity.MyClientActivity
import cn.telroto.lark.activity.OrderExaminActivity
import cn.telroto.lark.activity.StartWorkflowActivity
import cn.telroto.lark.adapter.TaskListAdpater
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.TaskCountBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.contract.WorkContract
import cn.telroto.lark.model.WorkModel
import cn.telroto.lark.presenter.WorkPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_work.*

class WorkFragment : BaseMVPFragment<WorkPresenter, WorkModel>(), WorkContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    // Set in initRecyclerView and read with !! by the presenter callbacks, so those callbacks rely
    // on initView having run first.
    private var adapterClient: TaskListAdpater? = null
    private var workFlowResponse: WorkFlowResponse? = null//发起流程表单
    // Latest app bar offset, which is 0 when fully expanded and negative while collapsing.
    private var verticalOffset: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_work
    }

    override fun initView() {
        // Pads the header by the status bar height so its content is not drawn under the status
        // bar.
        cl_top.setPadding(0, StatusBarUtil.getStateHeight(activity as Activity), 0, 0)
        tv_date.text = DateUtil.timestamp2Mouth((DateUtil.timeStamp()))
        initListener()
        // Fills the header with zero placeholders until getCount answers in showTaskCount.
        setData()
        initRecyclerView()
        // Only the counts are requested here, while the list is loaded from onResume.
        mMvpPresenter.getCount()
    }

    override fun onResume() {
        super.onResume()
        // Passing true replaces the list instead of appending, so the first page is refetched each
        // time the fragment resumes.
        mMvpPresenter.getTaskTodoList(true)
    }

    // The placeholders use R.string.price with the string "0", whereas showTaskCount uses
    // R.string.priceDouble with a Double.
    private fun setData() {
        tv_wait.text =
                String.format(resources.getString(R.string.work_wait_client), 0)
        tv_finish.text =
                String.format(resources.getString(R.string.work_finish_client), 0)
        tv_wait_price.text =
                String.format(resources.getString(R.string.price), "0")
        tv_finish_price.text =
                String.format(
                    resources.getString(R.string.price),
                    "0"
                )
    }
    private fun initRecyclerView() {
        val adpater =
            TaskListAdpater(mutableListOf())
        // Shown by the adapter whenever the list has no items.
        adpater.setEmptyView(layoutInflater.inflate(R.layout.layout_task_empty, null))
        adpater.onItemChildClickListener = this
        // Ties load-more to rv_task, so scrolling near the end calls onLoadMoreRequested.
        adpater.setOnLoadMoreListener(this, rv_task)
        rv_task.adapter = adpater
        adapterClient = adpater
    }

    private fun initListener() {
        rl_work.setOnRefreshListener(this)
        // The fragment is the single click listener for these views, and rxClick tells them apart
        // by view id.
        iv_msg.setOnClickListener(this)
        v_wait_client.setOnClickListener(this)
        v_finish_client.setOnClickListener(this)
        lly_clew_init.setOnClickListener(this)
        lly_credit_init.setOnClickListener(this)
        lly_clew.setOnClickListener(this)
        lly_credit.setOnClickListener(this)
        tv_wait_task.setOnClickListener(this)
        // Offset changes are what switch pull-to-refresh on and off in onOffsetChanged.
        appbar.addOnOffsetChangedListener(this)
    }

    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.iv_msg -> startActivity(Intent(getViewContext(), MessageActivity::class.java))
            // The wait card and the wait-task label open the same client list, typed as
            // CLIENT_WAIT.
            R.id.v_wait_client, R.id.tv_wait_task -> startActivity(
                Intent(
                    getViewContext(),
                    MyClientActivity::class.java
                ).putExtra(
                    LarkConstant.KEY_PARAM_TYPE,
                    LarkConstant.CLIENT_WAIT
                )
            )
            R.id.v_finish_client -> startActivity(
                Intent(
                    getViewContext(),
                    FinishClientActivity::class.java
                ).putExtra(LarkConstant.KEY_PARAM_TYPE, LarkConstant.CLIENT_FINISH)
            )
            R.id.lly_clew_init -> startActivity(
                Intent(
                    getViewContext(),
                    EnteringClewActivity::class.java
                )
            )
            R.id.lly_credit_init -> startActivity(
                Intent(
                    getViewContext(),
                    StartWorkflowActivity::class.java
                )
            )
            R.id.lly_clew -> startActivity(
                Intent(
                    getViewContext(),
                    ClueClientActivity::class.java
                )
            )
            R.id.lly_credit -> startActivity(
                Intent(
                    getViewContext(),
                    FormalCustomerActivity::class.java
                )
            )
        }
    }

    // Replaces the placeholders with real values; the second argument of formatPrice chooses which
    // unit label, wait (0) or finish (1), gets toggled.
    override fun showTaskCount(dataBean: TaskCountBean) {
        tv_wait.text =
                String.format(resources.getString(R.string.work_wait_client), dataBean.todoTotal)
        tv_finish.text =
                String.format(resources.getString(R.string.work_finish_client), dataBean.doneTotal)
        tv_wait_price.text =
                String.format(
                    resources.getString(R.string.priceDouble),
                    formatPrice(dataBean.todoFinancingAmountTotal, 0)
                )
        tv_finish_price.text = String.format(
            resources.getString(R.string.priceDouble),
            formatPrice(dataBean.doneFinancingAmountTotal, 1)
        )
    }


    private fun formatPrice(price: String, type: Int): Double {
        val p = price.toDouble()
        val price = p / 10000
        // Dividing by 10000 keeps the sign, so this test gives the same answer as testing p.
        if (price > 0) {
            //金额大于0：除以一万并显示单位
            if (type == 0) {
                tv_wait_unit.visibility = View.VISIBLE
            } else {
                tv_finish_unit.visibility = View.VISIBLE
            }
            return price
        } else {//否则不显示单位，返回原值
            if (type == 0) {
                tv_wait_unit.visibility = View.GONE
            } else {
                tv_finish_unit.visibility = View.GONE
            }
            return p
        }
    }
    // Marks the claimed row, redraws only that row, then goes straight on to disposal, so a claim
    // leads directly into the workflow screen.
    override fun claimSuccess(position: Int) {
        (adapterClient!!.data as ArrayList<TaskBean.ContentBean>)[position].ifClaim = true
        adapterClient!!.notifyItemChanged(position)
        disposeOrder((adapterClient!!.data as ArrayList<TaskBean.ContentBean>)[position])
    }
    override fun getTaskFlowSuccess(result: WorkFlowResponse, bean: TaskBean.ContentBean) {
        // Passes the response's formModel and the task row itself to the examination screen.
        startActivity(
            Intent(getViewContext(), OrderExaminActivity::class.java)
                .putExtra(LarkConstant.RESULT_BEAN, result.content.formModel)
                .putExtra(LarkConstant.RESULT_BEAN1, bean)
        )
    }
    // One failure callback serves both refresh and load-more, so it ends both the refresh spinner
    // and the load-more footer.
    override fun requestFailed() {
        rl_work.finishRefresh(false)
        adapterClient?.loadMoreFail()
    }
    override fun getTaskTodoListSuccesss(isRefresh: Boolean, data: TaskBean) {
        // Called for load-more pages too, where it has no effect if no refresh is running.
        rl_work.finishRefresh()
        if (isRefresh) {
            adapterClient!!.setNewData(data.content)
        } else {
            adapterClient!!.addData(data.content)
        }
        // With a total of 25 and 20 rows loaded, loadMoreComplete allows another page. Once 25
        // rows are loaded, loadMoreEnd stops further requests.
        if (data.total <= adapterClient!!.data.size) {
            adapterClient!!.loadMoreEnd()
        } else {
            adapterClient!!.loadMoreComplete()
        }
    }

    override fun getWorkflowFormSuccess(response: WorkFlowResponse) {
        workFlowResponse = response
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        this.verticalOffset = verticalOffset
        // Refresh is allowed only at offset 0, so a pull while the header is collapsing scrolls
        // the app bar instead of refreshing.
        rl_work.setEnableRefresh(this.verticalOffset >= 0)
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Assumes the adapter's data is an ArrayList of TaskBean.ContentBean.
        val data = adapter!!.data as ArrayList<TaskBean.ContentBean>
        when (view?.id) {
            R.id.tv_take -> {
                // Once the user has chosen not to be reminded, the claim goes out without the
                // dialog.
                if (!SPUtil.isSpClaimNotTips()) {
                    DialogUtils.getInstance()
                        .claimOrderDialog(
                            getViewContext(), "认领订单", "确认认领此订单？认领后不可撤回，请谨慎操作", object :
                                DialogUtils.ClaimOrderCallback {
                                override fun callback(tipFlag: Boolean) {
                                    // Only a true flag is saved, so leaving the box unchecked
                                    // keeps the dialog for next time, but the claim still
                                    // proceeds.
                                    if (tipFlag) {
                                        SPUtil.setSpClaimNotTips(tipFlag)
                                    }
                                    // Sends the position so claimSuccess can update the same row.
                                    mMvpPresenter.claimTask(
                                        position,
                                        data[position].id,
                                        data[position].orderId
                                    )
                                }
                            }
                        ).show()
                } else {
                    mMvpPresenter.claimTask(
                        position,
                        data[position].id,
                        data[position].orderId
                    )
                }
            }
            // Fetches the workflow for the row directly, without claiming it.
            R.id.tv_dispose -> disposeOrder(data[position])
        }
    }

    override fun onLoadMoreRequested() {
        // Passing false asks for the next page to be appended.
        mMvpPresenter.getTaskTodoList(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reloads both the list and the header counts, whereas onResume reloads only the list.
        mMvpPresenter.getTaskTodoList(true)
        mMvpPresenter.getCount()
    }

    private fun disposeOrder(bean: TaskBean.ContentBean) {
        // Only sends the request; the screen opens later in getTaskFlowSuccess.
        mMvpPresenter.getTaskFlow(bean)
    }
}
