/*
 * Backs a waiting step with two SaasService calls: one cancels by order number, and the other
 * reads the current count of waiting people. Both return the raw HttpResponse stream without
 * mapping it.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.WaitPersonCountBean
import cn.telroto.lark.contract.FacesignWaitConstract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class FacesignWaitModel : FacesignWaitConstract.Model {
    /**
     * The reply carries only an EmptyBean, so success can only be judged from the HttpResponse
     * wrapper.
     */
    override fun cancelManager(orderNo: String): Observable<HttpResponse<EmptyBean>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .cancel(orderNo)

    /**
     * Takes no arguments and builds a new request on every call, so refreshing the count means
     * calling it again.
     */
    override fun currentCountManager(): Observable<HttpResponse<WaitPersonCountBean>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .currentCount()
}
