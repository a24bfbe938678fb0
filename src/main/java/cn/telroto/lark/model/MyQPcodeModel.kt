/*
 * Uses two backends: the URL code lookup goes to LarkService, while the dictionary lookup goes to
 * MiddleGroundService. Both pass their string arguments through unchanged.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.UrlCodeBean
import cn.telroto.lark.contract.MyQPcodeContract
import cn.telroto.lark.http.LarkService
import cn.telroto.lark.http.MiddleGroundService

import io.reactivex.Observable

/**
 * Stateless, so the two calls can be made in either order.
 */
class MyQPcodeModel :MyQPcodeContract.Model{
    /**
     * business and clueSource are forwarded in that order to getUrlCode, which yields a
     * UrlCodeBean.
     */
    override fun getUrlCodeManager(business: String, clueSource: String): Observable<HttpResponse<UrlCodeBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .getUrlCode(business ,clueSource)

    /**
     * 获取字典列表
     * */
    override fun getDatagetDataDictionaryManager(dictCode: String): Observable<HttpResponse<DataDictionaryBean>>  =
            RetrofitManager.getInstance().createService(MiddleGroundService::class.java)
                    .getDataDictionary(dictCode)



}
