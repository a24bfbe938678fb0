/*
 * Shows the user's drafts in a paged pull-to-refresh list, where each draft can be deleted or
 * opened in StartWorkflowActivity. Pull-to-refresh, scrolling to the end of the list and later
 * resumes all call the presenter's getDraftList, passing true for the first page and false for the
 * next page. The presenter then calls getDraftListSuccess or requestFailed. A delete goes through
 * deleteDraft, and deleteDraftSuccess then reloads the first page. The adapter is built in
 * setUpView, and the result callbacks use it, so it must exist before any list data arrives.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.DraftListAdapter
import cn.telroto.lark.bean.DraftContent
import cn.telroto.lark.bean.DraftListResponse
import cn.telroto.lark.contract.DraftBoxContract
import cn.telroto.lark.model.DraftBoxModel
import cn.telroto.lark.presenter.DraftBoxPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_draft_box.*

class DraftBoxActivity : BaseMVPActivity<DraftBoxPresenter, DraftBoxModel>(),
        DraftBoxContract.View, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    // Cleared on the first onResume, so only later resumes reload page one, such as coming back
    // from the workflow screen opened by tv_dispose.
    private var isFirst = true


    override fun onResume() {
        super.onResume()
        // The first load is triggered by autoRefresh in setUpData
        if (isFirst){
            isFirst = false
        }else{
            mPresenter.getDraftList(true)
        }
    }

    // Created in setUpView; the success callback dereferences it with !!.
    private var draftListAdapter: DraftListAdapter? = null
    override fun setUpData() {

        // autoRefresh fires this activity's onRefresh, which requests the first page. That is why
        // onResume skips its first call.
        rl_list.autoRefresh()
    }


    // position indexes the adapter's data list. Its items are read as DraftContent, and only their
    // draftsNo is used.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dataList = adapter!!.data

        when(view?.id) {
            R.id.tv_delete -> {
                // Unless the user has opted out, a confirmation dialog appears first. Its callback
                // deletes the draft whatever isReminder is. The flag only decides whether the
                // opt-out is saved so later deletes skip the dialog.
                if (!SPUtil.isDeleteDraftNotTips()) {
                    DialogUtils.getInstance()
                            .claimOrderDialog(mContext, "确认删除", "删除后不可撤销，请谨慎操作",
                                    object : DialogUtils.ClaimOrderCallback {
                                        override fun callback(isReminder: Boolean) {
                                            if (isReminder) {
                                                SPUtil.setDeleteDraftNotTips(isReminder)
                                            }
                                            mPresenter.deleteDraft((dataList as MutableList<DraftContent>)[position].draftsNo)

                                        }

                                    })
                            .show()
                } else {
                    mPresenter.deleteDraft((dataList as MutableList<DraftContent>)[position].draftsNo)
                }
            }

            R.id.tv_dispose -> {
                //发起流程（草稿箱）
                val intent = Intent(mContext, StartWorkflowActivity::class.java)
                // The draft number is the only thing handed to StartWorkflowActivity.
                intent.putExtra(LarkConstant.DRAFT_NO,(dataList as MutableList<DraftContent>)[position].draftsNo)
                startActivity(intent)
            }

        }
    }


    override fun setUpView() {
        tv_title.text = resources.getString(R.string.work_draft_box)
        draftListAdapter = DraftListAdapter(mutableListOf())

        // The empty layout is shown whenever the adapter holds no items.
        draftListAdapter?.setEmptyView(layoutInflater.inflate(R.layout.layout_report_empty, null))
        draftListAdapter?.onItemChildClickListener = this
        // Binding load-more to rv_list makes the adapter call onLoadMoreRequested when the user
        // scrolls to the end.
        draftListAdapter?.setOnLoadMoreListener(this, rv_list)
        rv_list.adapter = draftListAdapter

        rl_list.setOnRefreshListener(this)
        iv_back.setOnClickListener(this)
    }


    override fun getLayoutResourceId(): Int = R.layout.activity_draft_box

    override fun rxClick(view: View?) {

        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }


    // A refresh replaces the list and a load-more appends to it. If pages of 10 arrive with total
    // 25, the first two pages call loadMoreComplete, and the third brings the size to 25 and calls
    // loadMoreEnd.
    override fun getDraftListSuccess(isRefresh: Boolean, response: DraftListResponse) {
        rl_list.finishRefresh()
        if (isRefresh) {
            draftListAdapter?.setNewData(response.content)
        } else {
            draftListAdapter?.addData(response.content)

        }


        // Paging stops once the loaded row count reaches the server's total.
        if (draftListAdapter!!.data.size >= response.total) {
            draftListAdapter!!.loadMoreEnd()
        } else {
            draftListAdapter!!.loadMoreComplete()
        }
    }

    override fun deleteDraftSuccess() {
        ToastHelper.getInstance().show("删除成功")
        // Reloading page one removes the deleted row and restarts paging from the beginning.
        mPresenter.getDraftList(true)
    }

    override fun deleteDraftFailed() {
        ToastHelper.getInstance().show("删除失败，请稍后重试")
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getDraftList(true)
    }

    override fun onLoadMoreRequested() {
        mPresenter.getDraftList(false)
    }

    // Both indicators are stopped as failed. loadMoreFail leaves the footer in a state where the
    // user can retry.
    override fun requestFailed() {
        rl_list.finishRefresh(false)
        draftListAdapter?.loadMoreFail()

    }
}
