/*
 * Drives the e-sign flow for one order: generating a contract and sending contract info both yield
 * a UrlCodeBean, and the order's contract list can also be fetched. Each call is a LarkService
 * request made through RetrofitManager and returned unsubscribed.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.ContractListBean
import cn.telroto.lark.bean.UrlCodeBean
import cn.telroto.lark.contract.ESignFlowContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class ESignFlowModel : ESignFlowContract.Model {
    override fun generateContract(orderId: String): Observable<HttpResponse<UrlCodeBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).generateContract(orderId)
    }

    override fun sendContractInfo(contractId: String): Observable<HttpResponse<UrlCodeBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).sendContractInfo(contractId)
    }

    /**
     * Maps to the service's orderContractList call, whatever this method's own name suggests.
     */
    override fun contractListManager(orderId: String): Observable<HttpResponse<ContractListBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).orderContractList(orderId)
    }

}
