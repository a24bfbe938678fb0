/*
 * Supports the incoming-entry step of a workflow: it reads an order's workflow display data,
 * finishes a task with a map of values and fetches process monitoring for a process instance. All
 * three calls go through LarkService from RetrofitManager, and the monitor call also reads the
 * stored user record.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.base.UserItem
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.WorkflowDisplayData
import cn.telroto.lark.contract.EntryIncomingContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

import java.util.HashMap

/**
 *@description：录入 - 进件
 */
class EntryIncomingModel : EntryIncomingContract.Model {
    override fun queryWorkflowDisplayData(orderId: String): Observable<HttpResponse<WorkflowDisplayData>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).queryWorkflowDisplayData(orderId)
    }

    override fun finishTaskManager(taskId: String, body: HashMap<String,Any>): Observable<HttpResponse<EmptyBean>> {
       return RetrofitManager.getInstance().createService(LarkService::class.java).finishTask(taskId,body)
    }

    /**
     * The key is the fixed prefix plus the tenant id from the saved user, read afresh on each
     * call. For tenantId 42 it is PD_incoming_carLoan_42. ExamineModel builds the same key, so any
     * change must be made in both.
     */
    override fun getprocessMonitorManager(procInstId: String): Observable<HttpResponse<ProcessMonitorBean>> {
        var spUserInformation: UserItem = SPUtil.getSpUserInformation()
        var sb = StringBuilder("PD_incoming_carLoan_")
        sb.append(spUserInformation.tenantId)

        return RetrofitManager.getInstance().createService(LarkService::class.java).processMonitor(procInstId,sb.toString())
    }


}
