/*
 * Supplies the credit check requests for an order. Each method gets LarkService from
 * RetrofitManager and returns its Observable untouched, and no state is kept between calls. The
 * report-existence reply is a map from string keys to booleans.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.SevicesRecordContentBean
import cn.telroto.lark.bean.body.ServicesInvokeBody
import cn.telroto.lark.contract.ParameterCheckContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class ParameterCheckModel : ParameterCheckContract.Model{
    //获取可用征信业务
    override fun availableParameterModel(orderId: String, servicesType: Int): Observable<HttpResponse<SevicesRecordContentBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).OrderAvailableService(orderId, servicesType)
    }
    //风控报告接口
    override fun buildRiskReportsModel(orderId: String, types: List<String>): Observable<HttpResponse<EmptyBean>> {
        // The list of report types is passed through as given, and an empty list is forwarded
        // unchanged.
        return RetrofitManager.getInstance().createService(LarkService::class.java).BuildRiskReports(orderId,types)
    }
    //发起征信查询
    override fun serviceInvokeModel(body: ServicesInvokeBody): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).ServiceInvoke(body)
    }
    //是否存在征信查询报告
    override fun serviceRiskModel(orderId: String): Observable<HttpResponse<Map<String, Boolean>>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).servicesRisk(orderId)
    }
}
