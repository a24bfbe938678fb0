/*
 * Loads finished-task lists page by page and cancels a jinjian, reporting each outcome to the
 * view. getList picks one of two endpoints from the type field: the my-order list or the general
 * finished-task list. Both list paths build the same TaskTodoBody and update the same page
 * counter. Both also report to the view in the same way, through getTaskDoneListSuccess or
 * requestFailed. cancelJinjian is a separate one-shot request that shows loading before it runs
 * and hides it on either outcome.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.body.CancelJinjianBody
import cn.telroto.lark.bean.body.TaskTodoBody
import cn.telroto.lark.contract.FinishClientContract
import cn.telroto.lark.model.FinishClientModel
import cn.telroto.lark.utils.LarkConstant

class FinishClientPresenter : BasePresenter<FinishClientContract.View, FinishClientModel>(), FinishClientContract.Presenter {

    /**
     * One-based page shared by both list requests. A refresh resets it to 1, a load-more advances
     * it before the request is built, and a business error steps it back (never below 1), so a
     * retry asks for the same page again.
     */
    private var page: Int = 1
    /**
     * Set by the caller before getList. Only LarkConstant.CLIENT_MYORDER is tested, so any other
     * value, including the empty default, goes to the finished-task list.
     */
    var type: String = ""

    //view界面获取数据
    override fun getList(isRefresh: Boolean, searchName: String) {
        // Both branches receive the same arguments; only the model call differs.
        if (type == LarkConstant.CLIENT_MYORDER) {
            getMyOrderList(isRefresh, searchName)
        } else {
            getFinishList(isRefresh, searchName)
        }
    }

    /**
     * 获取我的订单已完成列表
     */
    private fun getMyOrderList(refresh: Boolean, searchStr: String) {
        val taskDoneListBody = TaskTodoBody()
        if (refresh) {
            page = 1
        } else {
            page++
        }
        taskDoneListBody.pageNum = page
        taskDoneListBody.pageSize = LarkConstant.PAGE_SIZE
        taskDoneListBody.searchName = searchStr

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.myOrderManager(taskDoneListBody),
                object : RxObserverListener<TaskBean?>(mView) {
                    override fun onSuccess(result: TaskBean?) {
                        mView.hideLoading()
                        // A null result only hides loading; the view gets neither the list nor
                        // requestFailed.
                        if (result != null) {
                            mView.getTaskDoneListSuccess(refresh, result)
                        }
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        mView.hideLoading()
                        // The guard keeps a failed refresh at page 1 instead of dropping it to 0.
                        if (page > 1) {
                            page--
                        }
                        mView.requestFailed()
                    }
                }
        ))
    }

    /**
     * 获取任务结束列表
     */
    private fun getFinishList(refresh: Boolean, searchStr: String) {
        val taskDoneListBody = TaskTodoBody()
        if (refresh) {
            page = 1
        } else {
            page++
        }
        taskDoneListBody.pageNum = page
        taskDoneListBody.pageSize = LarkConstant.PAGE_SIZE
        taskDoneListBody.searchName = searchStr

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getTaskDoneListManager(taskDoneListBody),
                object : RxObserverListener<TaskBean?>(mView) {
                    override fun onSuccess(result: TaskBean?) {
                        mView.hideLoading()
                        if (result != null) {
                            // refresh is passed through so the view can tell a first page from a
                            // following one.
                            mView.getTaskDoneListSuccess(refresh, result)
                        }
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        mView.hideLoading()
                        if (page > 1) {
                            page--
                        }
                        mView.requestFailed()
                    }
                }
        ))
    }

    /**
     * 取消进件
     */
    override fun cancelJinjian(orderId: String, body: CancelJinjianBody) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.cancelJinjian(orderId, body),
                object : RxObserverListener<EmptyBean?>(mView) {
                    override fun onSuccess(result: EmptyBean?) {
                        mView.hideLoading()
                        mView.cancelJinjianSuccess()
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        mView.hideLoading()
                        // Passes errorBean's msg to the view; the !! assumes the listener always
                        // supplies an ErrorBean.
                        mView.cancelJinjianFailed(errorBean!!.msg)
                    }
                }
        ))
    }

}
