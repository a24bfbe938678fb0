/*
 * Queries formal customers page by page through LarkService.queryFormalCustomer, passing pageNum,
 * pageSize and an optional customerName straight through.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.FormalCustomerResponse
import cn.telroto.lark.contract.FormalCustomerContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

/**
 * customerName may be null, and the response type allows a null FormalCustomerResponse, so callers
 * must handle an empty body.
 */
class FormalCustomerModel : FormalCustomerContract.Model {
    /**
     * 转正客户
     * */
    override fun getFormalCustomer(
            pageNum: Int,
            pageSize: Int,
            customerName: String?
    ): Observable<HttpResponse<FormalCustomerResponse?>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .queryFormalCustomer(pageNum, pageSize, customerName)


}
