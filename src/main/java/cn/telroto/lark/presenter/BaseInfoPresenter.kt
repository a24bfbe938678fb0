/*
 * Loads a customer's risk information and base information for the view. Each call sends the
 * model's Observable through RetrofitManager, registers the subscription with rxManager, and on
 * success hands the response's content to the matching view method.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.BaseInformationBean
import cn.telroto.lark.bean.RiskInfoBean
import cn.telroto.lark.contract.BaseInfoContract
import cn.telroto.lark.model.BaseInfoModel

/**
 * @Description 基础信息
 */
class BaseInfoPresenter : BasePresenter<BaseInfoContract.View, BaseInfoModel>(), BaseInfoContract.Presenter {
    /**
     * 风险信息
     */
    override fun riskInfo(customerId: String) {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.riskInfoManager(customerId), object : RxObserverListener<RiskInfoBean>(mView) {
                override fun onSuccess(result: RiskInfoBean?) {
                    // A null result is ignored, so the view gets no call.
                    result?.let {
                        mView.showRiskInfo(it.content)
                    }
                }
            })
        )
    }

    /**
     * Same pattern as riskInfo, using getDetailManager and showBaseInformation.
     */
    override fun getDetail(customerId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getDetailManager(customerId),
            object : RxObserverListener<BaseInformationBean>(mView) {
                override fun onSuccess(result: BaseInformationBean?) {
                    result?.let {
                        mView.showBaseInformation(it.content)
                    }
                }
            }))
    }
}
