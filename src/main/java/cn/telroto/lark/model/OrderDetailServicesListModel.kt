/*
 * Fetches one service record's details for an order through SaasService.ServicesRecordDetail and
 * returns the OrderDetailServiceBean stream.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.OrderDetailServiceBean
import cn.telroto.lark.contract.OrderDetailServicesListContract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

/**
 * description:服务记录详情
 *
 */
class OrderDetailServicesListModel : OrderDetailServicesListContract.Model {
    /**
     * orderId comes before servicesId; both are plain Strings, so swapping them would still
     * compile but query the wrong record.
     */
    override fun servicesDetailModel(orderId: String, servicesId: String): Observable<HttpResponse<OrderDetailServiceBean>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .ServicesRecordDetail(orderId, servicesId)
}
