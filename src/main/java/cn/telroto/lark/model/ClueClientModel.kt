/*
 * Backs the clue list model: it queries clues with a ClueListBody and deletes a clue by id. Each
 * call asks RetrofitManager for a LarkService and returns its Observable without subscribing.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.QueryClueClientResponse
import cn.telroto.lark.bean.body.ClueListBody
import cn.telroto.lark.contract.ClueClientContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class ClueClientModel : ClueClientContract.Model{
    override fun queryClueList(body: ClueListBody): Observable<HttpResponse<QueryClueClientResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).queryClue(body)
    }

    /**
     * clueId may be null and is forwarded as is, since nothing here rejects a missing id.
     */
    override fun delectClueManager(clueId: String?): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).deleteClueClient(clueId)
    }

}
