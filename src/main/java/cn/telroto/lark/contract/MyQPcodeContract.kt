/*
 * Contract for a code screen. The Model looks up a data dictionary by code and requests a URL code
 * for a business and clue source, each as an Observable of HttpResponse.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.UrlCodeBean

import io.reactivex.Observable

interface MyQPcodeContract {
    interface Model : BaseModel{
        fun getDatagetDataDictionaryManager(dictCode : String) : Observable<HttpResponse<DataDictionaryBean>>
        fun getUrlCodeManager(business : String, clueSource : String) : Observable<HttpResponse<UrlCodeBean>>
    }

    interface View : IBaseView{
        fun getClueSourceSuccess(result : DataDictionaryBean)
        fun modifyUrl(url : String)
    }

    interface Presenter{
        /**
         * Takes no dictionary code, so the implementation supplies it, and the result is delivered
         * through getClueSourceSuccess.
         */
        fun getClueSource()
        fun getUrlCode(business : String, clueSource : String)
    }
}
