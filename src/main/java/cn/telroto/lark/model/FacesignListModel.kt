/*
 * Implements FacesignListConstract.Model with two LarkService calls. One fetches a single
 * FacesignInfoBean by order number, and the other fetches a FacesignListBean from a
 * RequestListCommonBody. The two methods share no state and can be called in any order.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.FacesignInfoBean
import cn.telroto.lark.bean.FacesignListBean
import cn.telroto.lark.bean.body.RequestListCommonBody
import cn.telroto.lark.contract.FacesignListConstract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class FacesignListModel : FacesignListConstract.Model {
    /**
     * orderNo is passed through as given, with no empty or format check here.
     */
    override fun facesignInfoModel(orderNo: String): Observable<HttpResponse<FacesignInfoBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .facesignInfo(orderNo)

    /**
     * The body goes to myVedioList, so the FacesignListBean comes from that endpoint.
     */
    override fun facesignListModel(body: RequestListCommonBody): Observable<HttpResponse<FacesignListBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .myVedioList(body)
}
