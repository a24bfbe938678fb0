/*
 * Declares roles for an order examination screen that covers the risk report, service records,
 * process monitor, workflow detail, pay plan and operation buttons. Most presenter calls take an
 * order id and have a matching model request. getThreeButton and getOprateButton have no model
 * request.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.PayplanBean
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.RiskReportBean
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.WorkFlowDetail

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

interface ExamineConstract {
    interface View : IBaseView {
        /**
         * screenList is one Field list, while detailFormList groups more Field lists under string
         * keys.
         */
        fun showScreenForm(screenList: ArrayList<Field>, detailFormList: HashMap<String, ArrayList<Field>>)

        /**
         * Takes no data, even though the model call behind outRiskReport returns a RiskReportBean.
         */
        fun showRiskReportModel()

        fun showCarServicesModel(dataList: List<SevicesRecordBean>)

        fun showPersonalServicesModel(dataList: List<SevicesRecordBean>)

        fun showWorkflowDetail(result: WorkFlowDetail)

        fun showOprate(show: Boolean, fields: java.util.ArrayList<Field>)

        fun showpayplan(result: PayplanBean)

        fun showProcessMonitorManager(dataBean: ProcessMonitorBean)
    }

    interface Presenter {
        fun getThreeButton()

        fun outRiskReport(orderId: String)

        fun outService(orderId: String)

        fun getprocessMonitor(procInstId: String)

        fun getWorkflowDetail(orderId: String)

        /**
         * No model method matches this call. Its Field list type is the same one that showOprate
         * takes.
         */
        fun getOprateButton(fields: java.util.ArrayList<Field>)

        fun payplan(orderId: String)

    }

    interface Model : BaseModel {
        fun outRiskReport(orderId: String): Observable<HttpResponse<RiskReportBean>>

        /**
         * Returns service records grouped by string key. The view has separate car and personal
         * callbacks, and each takes a list of the kind held in this map.
         */
        fun outServiceModel(orderId: String): Observable<HttpResponse<Map<String, List<SevicesRecordBean>>>>

        fun getprocessMonitorManager(procInstId: String): Observable<HttpResponse<ProcessMonitorBean>>

        fun workflowDetailManager(orderId: String): Observable<HttpResponse<WorkFlowDetail>>

        fun payplanManager(orderId: String): Observable<HttpResponse<PayplanBean>>
    }
}
