/*
 * Declares roles for an incoming-entry workflow screen: loading process monitor data, loading
 * workflow display data for an order, and finishing a task with the filled-in form.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.WorkflowDisplayData

import io.reactivex.Observable

import java.util.HashMap

interface EntryIncomingContract {
    interface View : IBaseView {
        fun showProcessMonitorManager(dataBean: ProcessMonitorBean)
        fun getWorkflowDisplayDataSuccess(response: WorkflowDisplayData)
        fun finishTaskSuccess()
    }

    interface Presenter {
        /**
         * procInstId is nullable here, but the model call needs a non-null string, so a null id
         * cannot be passed through as it is.
         */
        fun getprocessMonitor(procInstId: String?)
        fun queryWorkflowDisplayData(orderId: String)
        /**
         * taskId may be null, yet finishTaskManager needs a non-null task id. The field list and
         * the string-keyed sonField map have to be combined into the single HashMap<String, Any>
         * body that the model takes.
         */
        fun finishTask(taskId: String?, fieldlist: List<Field>,
                       sonField: HashMap<String, FormModelList>, orderId: String)

    }

    interface Model : BaseModel {
        fun getprocessMonitorManager(procInstId: String): Observable<HttpResponse<ProcessMonitorBean>>
        fun queryWorkflowDisplayData(orderId: String): Observable<HttpResponse<WorkflowDisplayData>>
        fun finishTaskManager(taskId: String, body: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>>
    }
}
