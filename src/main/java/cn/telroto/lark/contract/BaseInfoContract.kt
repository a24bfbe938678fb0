/*
 * Declares the view, presenter and model roles for loading a customer's base information and risk
 * information, each keyed by a customer id string. The model returns RxJava Observables of
 * HttpResponse wrapping the ...Bean types, while the view takes BaseInformation and RiskInfo, so
 * the presenter must turn one type into the other.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.BaseInformation
import cn.telroto.lark.bean.BaseInformationBean
import cn.telroto.lark.bean.RiskInfo
import cn.telroto.lark.bean.RiskInfoBean

import io.reactivex.Observable

interface BaseInfoContract {
    interface View : IBaseView {
        fun showBaseInformation(informationBean: BaseInformation)
        fun showRiskInfo(riskInfo: RiskInfo)
    }

    interface Presenter {
        fun getDetail(customerId: String)
        fun riskInfo(customerId: String)
    }

    interface Model : BaseModel {
        fun getDetailManager(customerId: String): Observable<HttpResponse<BaseInformationBean>>
        fun riskInfoManager(customerId: String): Observable<HttpResponse<RiskInfoBean>>
    }
}
