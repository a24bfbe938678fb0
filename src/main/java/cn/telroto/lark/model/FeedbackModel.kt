/*
 * Sends user feedback by posting a SuggestBody to SaasService.suggest and returning the response
 * stream.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.body.SuggestBody
import cn.telroto.lark.contract.FeedbackContract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class FeedbackModel : FeedbackContract.Model {
    /**
     * The reply body is an EmptyBean, so callers get no data back, only the wrapper's outcome.
     */
    override fun upSuggestManager(body: SuggestBody): Observable<HttpResponse<EmptyBean>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .suggest(body)
}
