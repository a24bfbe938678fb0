/*
 * Declares roles for listing the orders of one customer.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.OrderCustomeListBean
import cn.telroto.lark.bean.body.OrderCustonmerBody

import io.reactivex.Observable

interface FinancingInfoContract {
    interface View : IBaseView {
        fun showList(dataBean: OrderCustomeListBean)
    }

    interface Presenter {
        /**
         * Takes only a customer id, while the model needs an OrderCustonmerBody, so the presenter
         * must build that body from the id.
         */
        fun getOrderCustomerList(customerId: String)
    }

    interface Model : BaseModel {
        fun getOrderCustomerListManager(body: OrderCustonmerBody): Observable<HttpResponse<OrderCustomeListBean>>
    }
}
