/*
 * Loads and manages the client's task list, sending each request through MyClientModel and
 * RetrofitManager and registering every subscription with rxManager so MyClientContract.View gets
 * the result. Claiming a task, cancelling a claim and loading a task's workflow are single calls.
 * Their success callbacks hand back the row position or task bean the caller passed in. The to-do
 * list is paged, and page and taskStatus persist between calls, so setTaskStatus must run before
 * getTaskTodoList for a new status to reach the next request. A failed page load rolls page back.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.TaskFlowBody
import cn.telroto.lark.bean.body.TaskTodoBody
import cn.telroto.lark.contract.MyClientContract
import cn.telroto.lark.model.MyClientModel
import cn.telroto.lark.utils.LarkConstant

class MyClientPresenter : BasePresenter<MyClientContract.View, MyClientModel>(),
    MyClientContract.Presenter {

    /**
     * Page number of the most recent to-do list request. The view can read it, but only
     * getTaskTodoList changes it.
     */
    var page: Int = 1
        private set

    //任务状态
    private var taskStatus = "1"

    /**
     * Only stores the status. It takes effect in the request body built by the next
     * getTaskTodoList call.
     */
    fun setTaskStatus(status: String) {
        this.taskStatus = status
    }


    override fun claimTask(position: Int, taskId: String, orderId: String) {
        mView.showLoading()
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel.claimManager(taskId, orderId),
                object : RxObserverListener<EmptyBean>(mView) {
                    override fun onSuccess(result: EmptyBean?) {
                        // The position given to claimTask comes back unchanged, so the view knows
                        // which row was claimed.
                        mView.claimSuccess(position)
                    }
                })
        )
    }

    override fun cancelClaimTask(taskId: String, orderId: String) {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel.getCancelClaimManager(taskId, orderId),
                object : RxObserverListener<EmptyBean>(mView) {
                    override fun onSuccess(result: EmptyBean?) {
                        mView.cancelClaimSuccess()
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        // Runs after the base listener's own business-error handling, then passes
                        // the server's msg to the view.
                        mView.cancelClaimFailed(errorBean!!.msg)
                    }
                })
        )
    }

    override fun getTaskTodoList(isRefresh: Boolean, searchName: String) {
        val body = TaskTodoBody()
        // A refresh restarts at page 1, and any other call loads the next page. For example, page
        // 2 becomes 3.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        body.pageNum = page
        body.pageSize = LarkConstant.PAGE_SIZE
        body.searchName = searchName
        body.taskStatus = taskStatus

        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel.getTaskTodoListManager(body),
                object : RxObserverListener<TaskBean>(mView) {
                    override fun onSuccess(result: TaskBean?) {
                        mView.hideLoading()
                        result?.let {
                            mView.getTaskTodoListSuccess(isRefresh, it)
                        }
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        mView.hideLoading()
                        // Undoes the increment so a retry asks for the same page again. If loading
                        // page 3 fails, page goes back to 2, while a failed refresh leaves it at
                        // 1.
                        if (page > 1) page--
                        mView.requestFailed()
                    }

                })
        )
    }

    override fun getTaskFlow(bean: TaskBean.ContentBean) {
        mView.showLoading()
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel.getTaskFlowManager(bean.id, TaskFlowBody(bean.orderId.toString())),
                object : RxObserverListener<WorkFlowResponse>(mView) {
                    override fun onSuccess(result: WorkFlowResponse?) {
                        result?.let {
                            // The task bean is returned with the workflow so the view can tell
                            // which task the flow belongs to.
                            mView.getTaskFlowSuccess(it, bean)
                        }
                    }
                })
        )
    }

}
