/*
 * Serves one clue's detail view: it loads the clue, changes its status and starts a credit audit.
 * Each method passes its arguments straight to a LarkService call built through RetrofitManager
 * and returns the Observable unsubscribed.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.ClueDetailResponse
import cn.telroto.lark.bean.CreditAuditReponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.contract.ClueDetailContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

import java.util.HashMap

class ClueDetailModel :ClueDetailContract.Model {

    /**
     * The map is sent exactly as given, so the caller must fill every key the audit call needs
     * before subscribing.
     */
    override fun startCreditAudit(hashMap: HashMap<String, String>): Observable<HttpResponse<CreditAuditReponse>> {
       return RetrofitManager.getInstance().createService(LarkService::class.java).startCreditAudit(hashMap)
    }

    override fun changeClueStatus(clueId: String): Observable<HttpResponse<EmptyBean>> {
       return RetrofitManager.getInstance().createService(LarkService::class.java).changeClueStatus(clueId)
    }

    override fun queryClueDetail(clueId: String): Observable<HttpResponse<ClueDetailResponse>> {
       return RetrofitManager.getInstance().createService(LarkService::class.java).queryClueDetail(clueId)
    }

}
