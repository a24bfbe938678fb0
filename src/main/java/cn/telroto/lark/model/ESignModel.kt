/*
 * Fetches a page of order contracts filtered by customer name. It passes the name, page number and
 * page size straight to LarkService and returns the unsubscribed Observable.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.ContractBean
import cn.telroto.lark.contract.ESignContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class ESignModel : ESignContract.Model {
    override fun orderContractManager(customerName: String, pageNum: Int, pageSize: Int): Observable<HttpResponse<ContractBean>> {
       return RetrofitManager.getInstance().createService(LarkService::class.java).orderContract(customerName,pageNum,pageSize)
    }

}
