/*
 * Handles entering a clue, editing a clue and loading a data dictionary. The two clue calls send a
 * HashMap of fields to LarkService, while the dictionary lookup by dictCode goes to
 * MiddleGroundService. Both services are obtained through RetrofitManager and every Observable is
 * returned unsubscribed.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.contract.EnteringClewContract
import cn.telroto.lark.http.LarkService
import cn.telroto.lark.http.MiddleGroundService

import io.reactivex.Observable

import java.util.HashMap

/**
 @description 录入线索 model
 */
class EnteringClewModel : EnteringClewContract.Model {
    override fun getEnterClewManager(body: HashMap<String, String>): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).enteringClew(body)
    }

    override fun getModifyClueManager(body: HashMap<String, String>): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).updateClue(body)
    }

    /**
     * Unlike the two clue methods, this request is made on MiddleGroundService rather than
     * LarkService.
     */
    override fun getDatagetDataDictionaryManager(dictCode: String): Observable<HttpResponse<DataDictionaryBean>> {
        return RetrofitManager.getInstance().createService(MiddleGroundService::class.java).getDataDictionary(dictCode)
    }

}
