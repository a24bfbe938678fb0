/*
 * Contract for the order review form. The Model runs OCR on an OcrBody, computes finance values
 * from a field map, queries remote select options by URL and keyword, finishes a workflow task,
 * loads process monitor data and uploads a File, each as an Observable of HttpResponse. Presenter
 * parameters differ from the Model's, for example a side label and File instead of an OcrBody, so
 * an implementation has to convert between them. Position and index values reappear in the View
 * callbacks.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.body.OcrBody

import io.reactivex.Observable

import java.io.File

/**
 * 订单审核契约类
 */
interface OrderExaminContract {
    interface Model : BaseModel {
        fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>>
        fun ocrManager(body: OcrBody): Observable<HttpResponse<Params>>
        fun querySelectRemote(url:String,keyword:String): Observable<HttpResponse<SelectRemoteResponse>>
        fun finishTaskManager(taskId: String, body: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>>
        fun getprocessMonitorManager(procInstId: String): Observable<HttpResponse<ProcessMonitorBean>>
        fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>>
    }
    interface View : IBaseView {
        fun ocrResult(dataBean: Params)
        fun calculateFinanceSuccess(response:CalculateFinanceResponse)
        fun finishTaskSuccess()
        fun showProcessMonitorManager(dataBean: ProcessMonitorBean)
        fun getSelectRemoteSuccess(position: Int, response: SelectRemoteResponse)
        /**
         * The result is nullable, so a View implementation has to cope with an upload that yields
         * no result.
         */
        fun uploadSuccess(nextIndex:Int, result: UploadResultBean?)
    }
    interface Presenter {
        fun ocr(idCardSide: String, interfaceCode: String, file:File)
        fun calculateFinance(hashMap: HashMap<String, Any>)
        fun querySelectRemote(position: Int, url:String,keyword:String)
        /**
         * Takes OCR and parameter string maps, the form field list and a FormModelList map, while
         * finishTaskManager takes a single HashMap<String, Any> body, so these have to be combined
         * into that body.
         */
        fun finishTask(ocrData: HashMap<String, String>, paramsData: HashMap<String, String>,
                       taskId: String, list: List<Field>, map: HashMap<String, FormModelList>, orderId: String)
        fun getprocessMonitor(procInstId: String)
        fun upLoad(index: Int, file: File)
    }
}
