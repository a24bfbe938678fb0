/*
 * Supplies the work screens' network calls. Each method gets a LarkService from the
 * RetrofitManager singleton and returns that service's Observable unchanged, so subscribing and
 * handling the result are left to the caller.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.TaskCountBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.TaskFlowBody
import cn.telroto.lark.bean.body.TaskTodoBody
import cn.telroto.lark.bean.body.WorkflowFormRequestBody
import cn.telroto.lark.contract.WorkContract
import cn.telroto.lark.http.LarkService
import io.reactivex.Observable

class WorkModel : WorkContract.Model {
    override fun getCountManager(): Observable<HttpResponse<TaskCountBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).taskCount
    }

    /**
     * Forwards requestBody as is; getTaskFlowManager returns the same WorkFlowResponse type.
     */
    override fun getWorkflowForm(requestBody: WorkflowFormRequestBody): Observable<HttpResponse<WorkFlowResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).queryWorkflowForm(
            requestBody
        )
    }

    override fun getTaskTodoListManager(bosy: TaskTodoBody): Observable<HttpResponse<TaskBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).taskTodoList(
            bosy
        )
    }

    /**
     * Both ids go to workFlowClaimTask in the same order, taskId first.
     */
    override fun claimManager(taskId: String, orderId: String): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).workFlowClaimTask(taskId,orderId)
    }

    /**
     * taskId identifies the task and body is sent along with it; no check is made here.
     */
    override fun getTaskFlowManager(taskId: String, body: TaskFlowBody): Observable<HttpResponse<WorkFlowResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).workFlowFormTask(taskId,body)
    }
}
