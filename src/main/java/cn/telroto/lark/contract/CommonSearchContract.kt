/*
 * Declares roles for a remote select lookup where the caller supplies both the endpoint url and
 * the search key.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.SelectRemoteResponse

import io.reactivex.Observable

interface CommonSearchContract {
    interface View : IBaseView {
        /**
         * The position given to querySelectRemote comes back with the result so the view can tell
         * which field asked. The model never sees this position.
         */
        fun getSelectRemoteSuccess(position: Int, bean: SelectRemoteResponse)
    }

    interface Presenter {
        fun querySelectRemote(position: Int, url: String, key: String)
    }

    interface Model : BaseModel {
        fun querySelectRemote(url: String, key: String): Observable<HttpResponse<SelectRemoteResponse>>
    }
}
