/*
 * Contract for a to-do task list. The Model loads tasks from a TaskTodoBody, claims a task or
 * cancels a claim by task id and order id, and loads a task's workflow, each as an Observable of
 * HttpResponse. The View receives the loaded page with a refresh flag, the claim and cancel
 * outcomes, and the workflow paired with the list item it was requested for.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.TaskFlowBody
import cn.telroto.lark.bean.body.TaskTodoBody

import io.reactivex.Observable

interface MyClientContract{
    interface Model : BaseModel{
        fun getTaskTodoListManager(bosy: TaskTodoBody): Observable<HttpResponse<TaskBean>>
        fun getCancelClaimManager(taskId: String, orderId : String): Observable<HttpResponse<EmptyBean>>
        fun claimManager(taskId: String, orderId : String): Observable<HttpResponse<EmptyBean>>
        fun getTaskFlowManager(taskId: String,body: TaskFlowBody): Observable<HttpResponse<WorkFlowResponse>>
    }

    interface View : IBaseView{
        fun getTaskTodoListSuccess(isRefresh: Boolean,data: TaskBean)
        fun cancelClaimSuccess()
        fun cancelClaimFailed(error : String)
        /**
         * Gets the same position that was passed to claimTask, so the result can be matched to
         * that row.
         */
        fun claimSuccess(position: Int)
        fun getTaskFlowSuccess(result: WorkFlowResponse, bean: TaskBean.ContentBean)
    }

    interface Presenter{
        fun getTaskTodoList(isRefresh: Boolean,searchName: String)
        fun cancelClaimTask(taskId: String, orderId: String)
        fun claimTask(position: Int, taskId: String, orderId: String)
        /**
         * Takes the whole list item, and getTaskFlowSuccess hands that same type back together
         * with the workflow.
         */
        fun getTaskFlow(bean: TaskBean.ContentBean)
    }
}
