/*
 * Declares the task screen contract. Through it, the Presenter loads to-do tasks and their count,
 * claims a task, and fetches either a workflow form or a task's flow. Each outcome arrives through
 * a View callback. Where a Presenter argument is not needed by the Model call, such as the refresh
 * flag, a list position or a whole task bean, it comes back in the matching View callback.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.TaskCountBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.TaskFlowBody
import cn.telroto.lark.bean.body.TaskTodoBody
import cn.telroto.lark.bean.body.WorkflowFormRequestBody

import io.reactivex.Observable

interface WorkContract {
    interface Model : BaseModel {
        fun getTaskTodoListManager(bosy: TaskTodoBody): Observable<HttpResponse<TaskBean>>
        fun getCountManager(): Observable<HttpResponse<TaskCountBean>>
        fun claimManager(taskId:String,orderId:String): Observable<HttpResponse<EmptyBean>>

        fun getWorkflowForm(requestBody: WorkflowFormRequestBody):
                Observable<HttpResponse<WorkFlowResponse>>

        fun getTaskFlowManager(taskId:String,body: TaskFlowBody): Observable<HttpResponse<WorkFlowResponse>>
    }

    interface View : IBaseView {
        fun showTaskCount(dataBean: TaskCountBean)
        fun getTaskTodoListSuccesss( isRefresh: Boolean,data: TaskBean)
        fun claimSuccess(position: Int)
        fun getWorkflowFormSuccess(response: WorkFlowResponse)
        fun getTaskFlowSuccess(
            result: WorkFlowResponse,
            bean: TaskBean.ContentBean)
    }

    interface Presenter {
        /**
         * The same isRefresh flag returns in getTaskTodoListSuccesss together with the loaded
         * TaskBean.
         */
        fun getTaskTodoList(isRefresh: Boolean)
        fun getCount()
        /**
         * The position is not sent to claimManager and comes back unchanged in claimSuccess.
         */
        fun claimTask(position: Int,taskId:String,orderId:String)
        fun queryWorkflowForm(requestBody: WorkflowFormRequestBody)
        /**
         * The Model needs a taskId and a TaskFlowBody, while the callback returns this bean
         * alongside the result.
         */
        fun getTaskFlow(bean: TaskBean.ContentBean)
    }
}
