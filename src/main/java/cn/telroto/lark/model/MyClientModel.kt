/*
 * Handles to-do tasks against LarkService: listing them, claiming a task, cancelling a claim, and
 * loading the workflow form for a task. Claim and cancel-claim both take a taskId with its orderId
 * and return an EmptyBean. The form lookup pairs a taskId with a TaskFlowBody and yields a
 * WorkFlowResponse. The order in which callers use these is set outside this class; nothing here
 * checks that a task was claimed first.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.TaskFlowBody
import cn.telroto.lark.bean.body.TaskTodoBody
import cn.telroto.lark.contract.MyClientContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

/**
 * Holds no state, so each call is independent of earlier claims or listings.
 */
class MyClientModel: MyClientContract.Model{
    /**
     * 待办任务列表
     * */
    override fun getTaskTodoListManager(body: TaskTodoBody): Observable<HttpResponse<TaskBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .taskTodoList(body)

    /**
     * 待办任务-取消签收
     * */
    override fun getCancelClaimManager(taskId: String, orderId: String): Observable<HttpResponse<EmptyBean>> =
        RetrofitManager.getInstance().createService(LarkService::class.java)
                .cancelClaimTask(taskId, orderId)

    /**
     *流程实例-任务参数
     * taskId: 任务
     **/
    override fun getTaskFlowManager(taskId: String,body: TaskFlowBody): Observable<HttpResponse<WorkFlowResponse>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .workFlowFormTask(taskId, body)

    /**
     * 工作流-签收任务
     * */
    override fun claimManager(taskId: String, orderId: String): Observable<HttpResponse<EmptyBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .workFlowClaimTask(taskId, orderId)

}
