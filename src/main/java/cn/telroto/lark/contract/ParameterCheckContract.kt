/*
 * Contract for the credit check screen. The Model invokes a service, loads the parameters
 * available for an order and service type, reads a map of String keys to Boolean flags for an
 * order's risk, and requests risk reports for a list of types.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.ParameterCheckBean
import cn.telroto.lark.bean.SevicesRecordContentBean
import cn.telroto.lark.bean.body.ServicesInvokeBody

import io.reactivex.Observable

/**
 * 查征契约类
 */
interface ParameterCheckContract{
    interface Model : BaseModel{
        fun serviceInvokeModel(body: ServicesInvokeBody):Observable<HttpResponse<EmptyBean>>
        fun availableParameterModel(orderId: String, servicesType: Int):Observable<HttpResponse<SevicesRecordContentBean>>
        fun serviceRiskModel(orderId:String): Observable<HttpResponse<Map<String, Boolean>>>
        fun buildRiskReportsModel(orderId: String, types: List<String>): Observable<HttpResponse<EmptyBean>>
    }

    interface View : IBaseView{
        /**
         * Receives an ArrayList<ParameterCheckBean>, not the SevicesRecordContentBean returned by
         * availableParameterModel, so the data is converted before this call.
         */
        fun showCheckList(dataList : ArrayList<ParameterCheckBean>)
        fun sevicesInvokeSuccess()
    }

    interface Presenter{
        /**
         * The body, orderId and types are nullable here but not in the Model, so null has to be
         * handled before calling the Model.
         */
        fun serviceInvoke(body: ServicesInvokeBody?)
        fun availableParameter(orderId: String, servicesType: Int)
        fun serviceRisk(orderId: String)
        fun buildRiskReports(orderId: String?, types: MutableList<String>?)
    }
}
