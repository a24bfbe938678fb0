/*
 * Supplies the customer base-information and risk-information requests for BaseInfoContract.Model.
 * Each method asks RetrofitManager for a LarkService, makes one call and returns the resulting
 * Observable unsubscribed, so threading and subscription are left to the caller.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.BaseInformationBean
import cn.telroto.lark.bean.RiskInfoBean
import cn.telroto.lark.contract.BaseInfoContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class BaseInfoModel : BaseInfoContract.Model {
    override fun getDetailManager(customerId: String): Observable<HttpResponse<BaseInformationBean>> {
       return RetrofitManager.getInstance().createService(LarkService::class.java).customerBaseinfo(customerId)
    }

    /**
     * Uses the same customerId as the detail call, forwarded without any check.
     */
    override  fun riskInfoManager(customerId: String): Observable<HttpResponse<RiskInfoBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).riskInfo(customerId)
    }

}
