/*
 * Declares roles for submitting a suggestion as a SuggestBody.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.body.SuggestBody

import io.reactivex.Observable

interface FeedbackContract {
    interface View : IBaseView {
        /**
         * No data is passed because the model answers with EmptyBean.
         */
        fun upSuggestSuccess()
    }

    interface Presenter {
        fun upSuggest(body: SuggestBody)
    }

    interface Model : BaseModel {
        fun upSuggestManager(body: SuggestBody): Observable<HttpResponse<EmptyBean>>
    }
}
