/*
 * Loads customer data for an order by sending an OrderCustonmerBody to
 * LarkService.orderCustomerList and returning the Observable for the caller to subscribe to.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.OrderCustomeListBean
import cn.telroto.lark.bean.body.OrderCustonmerBody
import cn.telroto.lark.contract.FinancingInfoContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

/**
 * Holds no fields, so one instance can serve any number of requests.
 */
class FinancingInfoModel : FinancingInfoContract.Model {
    /**
     * 获取订单客户资料
     * */
    override fun getOrderCustomerListManager(body: OrderCustonmerBody): Observable<HttpResponse<OrderCustomeListBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .orderCustomerList(body)
}
