/*
 * Sets out the roles for a searchable, paged clue list with deletion of single rows. The presenter
 * takes a refresh flag and a search name, and the model takes a ClueListBody and returns an
 * Observable of HttpResponse.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.QueryClueClientResponse
import cn.telroto.lark.bean.body.ClueListBody

import io.reactivex.Observable

interface ClueClientContract {
    interface View : IBaseView {
        fun queryClueSuccess(isRefresh: Boolean, response: QueryClueClientResponse)

        fun queryClueFailed(error: String)

        /**
         * The position passed to delectClue comes back here so the view can remove that row. The
         * clueId passed with it may be null.
         */
        fun deleteClueSuccess(position: Int)
    }

    interface Presenter {
        fun queryClueList(isRefresh: Boolean, searchName: String)

        fun delectClue(clueId: String?, position: Int)
    }

    interface Model : BaseModel {
        fun queryClueList(body: ClueListBody): Observable<HttpResponse<QueryClueClientResponse>>

        fun delectClueManager(clueId: String?): Observable<HttpResponse<EmptyBean>>
    }
}
