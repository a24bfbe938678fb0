/*
 * Requests getMyService from SaasService for a tenant id and returns the SpeakForService response
 * as an Observable for the caller to subscribe to.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.SpeakForService
import cn.telroto.lark.contract.ToolContract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class ToolModel : ToolContract.Model{

    override fun myServiceManager(tenantId: String): Observable<HttpResponse<SpeakForService>>
            =RetrofitManager.getInstance().createService(SaasService::class.java).getMyService(tenantId)

}
