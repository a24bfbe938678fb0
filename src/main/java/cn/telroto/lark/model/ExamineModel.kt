/*
 * Gathers the data for an order review: risk report, service records, payment plan, workflow
 * detail and process monitoring. Most calls go to LarkService, but the service records come from
 * SaasService. Every service is obtained from RetrofitManager and every Observable is returned
 * unsubscribed.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.base.UserItem
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.bean.PayplanBean
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.RiskReportBean
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.WorkFlowDetail
import cn.telroto.lark.contract.ExamineConstract
import cn.telroto.lark.http.LarkService
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class ExamineModel : ExamineConstract.Model {
    override fun outRiskReport(orderId: String): Observable<HttpResponse<RiskReportBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).RiskReport(orderId)
    }

    /**
     * The result is a map from a string key to lists of service records, fetched from SaasService
     * instead of LarkService.
     */
    override fun outServiceModel(orderId: String): Observable<HttpResponse<Map<String, List<SevicesRecordBean>>>> {
       return RetrofitManager.getInstance().createService(SaasService::class.java).OrderDetailService(orderId)
    }

    override fun payplanManager(orderId: String): Observable<HttpResponse<PayplanBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).payplan(orderId)
    }

    override fun workflowDetailManager(orderId: String): Observable<HttpResponse<WorkFlowDetail>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).getWorkFlowDetail(orderId)
    }

    /**
     * Builds the same tenant-specific key as EntryIncomingModel: the prefix plus the stored user's
     * tenantId, so tenant 42 gives PD_incoming_carLoan_42. A change to the prefix must be made in
     * both places.
     */
    override fun getprocessMonitorManager(procInstId: String): Observable<HttpResponse<ProcessMonitorBean>> {
        var spUserInformation: UserItem = SPUtil.getSpUserInformation()
        var sb = StringBuilder("PD_incoming_carLoan_")
        sb.append(spUserInformation.tenantId)
        return RetrofitManager.getInstance().createService(LarkService::class.java).processMonitor(procInstId,sb.toString())
    }


}
