/*
 * Fetches the order-customer list for one customer id without showing loading first, and passes a
 * non-null result to showList.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.OrderCustomeListBean
import cn.telroto.lark.bean.body.OrderCustonmerBody
import cn.telroto.lark.contract.FinancingInfoContract
import cn.telroto.lark.model.FinancingInfoModel

class FinancingInfoPresenter :  BasePresenter<FinancingInfoContract.View, FinancingInfoModel>(), FinancingInfoContract.Presenter {
    override fun getOrderCustomerList(custonmerId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.getOrderCustomerListManager(OrderCustonmerBody(custonmerId, "1","9999")),
            object : RxObserverListener<OrderCustomeListBean>(mView) {
                override fun onSuccess(result: OrderCustomeListBean?) {
                    if (result!=null){
                        mView.showList(result)
                    }

                }
            }
        ))
    }
}
