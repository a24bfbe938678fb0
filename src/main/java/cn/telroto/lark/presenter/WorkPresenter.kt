/*
 * Drives the task screen: task counts, a paged to-do list, workflow forms, task claiming and
 * task-flow lookups. Each is a single request whose result goes to a matching view method. Every
 * listener is built with mView, and showLoading is called before the list, form and flow requests.
 * The only state is page: getTaskTodoList resets or advances it before each request and steps it
 * back on failure, so refresh and load-more share one counter.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.TaskCountBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.TaskFlowBody
import cn.telroto.lark.bean.body.TaskTodoBody
import cn.telroto.lark.bean.body.WorkflowFormRequestBody
import cn.telroto.lark.contract.WorkContract
import cn.telroto.lark.model.WorkModel
import cn.telroto.lark.utils.LarkConstant

class WorkPresenter : BasePresenter<WorkContract.View, WorkModel>(), WorkContract.Presenter {

    /**
     * The current to-do page, starting at 1. It is public, so callers can read or change it
     * between loads.
     */
    var page = 1

    override fun getCount() {
        val disposable = RetrofitManager.getInstance().sendRequest(mModel.getCountManager(),
                object : RxObserverListener<TaskCountBean>(mView) {
                    override fun onSuccess(result: TaskCountBean?) {
                        result?.let {
                            mView?.showTaskCount(it)
                        }
                    }
                })
        rxManager.addObserver(disposable)
    }

    override fun getTaskTodoList(isRefresh: Boolean) {
        val taskTodoBody = TaskTodoBody()
        if (isRefresh) {
            // A refresh always restarts at page 1, however far load-more had gone.
            page = 1
        } else {
            // The page is advanced before the request, so a failure has to undo it, as
            // onBusinessError and onError do.
            page++
        }
        // For example, a refresh followed by two load-mores sends pageNum 3 with PAGE_SIZE rows.
        taskTodoBody.pageNum = page
        taskTodoBody.pageSize = LarkConstant.PAGE_SIZE
        mView?.showLoading()
        val disposable = RetrofitManager.getInstance().sendRequest(mModel.getTaskTodoListManager(taskTodoBody),
                object : RxObserverListener<TaskBean>(mView) {
                    override fun onSuccess(result: TaskBean?) {
                        result?.let {
                            // isRefresh is passed back with the result so the view can tell a
                            // refresh from a load-more.
                            mView?.getTaskTodoListSuccesss(isRefresh, it)
                        }
                    }

                    // Rolling back keeps the next load-more from skipping a page, e.g. page 3
                    // fails, goes back to 2, and the retry asks for 3 again. It stops at 1, since
                    // a failed refresh is already on page 1. onError rolls back the same way.
                    override fun onBusinessError(errorBean: ErrorBean?) {
                        if (page > 1) {
                            page--
                        }
                        // super is not called here, so requestFailed is this path's only failure
                        // signal.
                        mView?.requestFailed()
                    }

                    override fun onError(e: Throwable) {
                        if (page > 1) {
                            page--
                        }
                        // The rollback happens before the base handler runs.
                        super.onError(e)
                    }
                })
        rxManager.addObserver(disposable)
    }

    override fun queryWorkflowForm(requestBody: WorkflowFormRequestBody) {
        mView?.showLoading()
        val disposable = RetrofitManager.getInstance().sendRequest(mModel.getWorkflowForm(requestBody), object : RxObserverListener<WorkFlowResponse>(mView) {
            override fun onSuccess(result: WorkFlowResponse?) {
                result?.let {
                    mView?.getWorkflowFormSuccess(it)
                }
            }
        })
        rxManager.addObserver(disposable)
    }

    override fun claimTask(position: Int, taskId: String, orderId: String) {
        val disposable = RetrofitManager.getInstance().sendRequest(mModel.claimManager(taskId, orderId), object : RxObserverListener<EmptyBean>(mView) {
            override fun onSuccess(result: EmptyBean?) {
                // This runs even when result is null, since the body is never read. position is
                // echoed back so the view knows which row was claimed.
                mView?.claimSuccess(position)
            }
        })
        rxManager.addObserver(disposable)
    }

    override fun getTaskFlow(bean: TaskBean.ContentBean) {
        mView?.showLoading()
        // orderId is sent as a string in TaskFlowBody. The original bean goes back with the
        // response, so the view has the task that the flow belongs to.
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getTaskFlowManager(bean.id, TaskFlowBody(bean.orderId.toString())), object : RxObserverListener<WorkFlowResponse>(mView) {
            override fun onSuccess(result: WorkFlowResponse?) {
                result?.let {
                    mView?.getTaskFlowSuccess(it, bean)
                }
            }

        }))
    }
}
