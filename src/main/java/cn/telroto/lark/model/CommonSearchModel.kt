/*
 * Runs a remote select search for CommonSearchContract.Model by handing the url and keyword,
 * unchanged, to a LarkService call from RetrofitManager. The caller subscribes to the returned
 * Observable.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.contract.CommonSearchContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class CommonSearchModel:CommonSearchContract.Model {
    override fun querySelectRemote(url: String, keyword: String): Observable<HttpResponse<SelectRemoteResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).querySelectRemote(url,keyword)
    }

}
