/*
 * Declares roles for a paged draft list and for deleting a draft by draftsNo. Deletion reports
 * only success or failure, with no data and no error text.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.DraftListResponse
import cn.telroto.lark.bean.EmptyBean

import io.reactivex.Observable

interface DraftBoxContract {
    interface View : IBaseView {
        fun getDraftListSuccess(isRefresh: Boolean, response: DraftListResponse)

        fun deleteDraftSuccess()

        fun deleteDraftFailed()
    }

    interface Presenter {
        /**
         * Only the refresh flag is passed in. The pageNum and pageSize that the model needs are
         * not part of this call, so the presenter must choose them.
         */
        fun getDraftList(isRefresh: Boolean)

        fun deleteDraft(draftsNo: String)
    }

    interface Model : BaseModel {
        fun getDraftList(pageNum: Int, pageSize: Int): Observable<HttpResponse<DraftListResponse>>

        fun getDeleteDraft(draftsNo: String): Observable<HttpResponse<EmptyBean>>
    }
}
