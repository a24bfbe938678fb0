/*
 * Declares the roles for one clue's detail screen: loading the clue, starting a credit audit and
 * changing the clue's status. Each of the three actions has a success callback and a failed
 * callback on the view, and the failed one carries an error string.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.bean.ClueDetailResponse
import cn.telroto.lark.bean.CreditAuditReponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

interface ClueDetailContract {
    interface View : IBaseView {
        /**
         * The model returns ClueDetailResponse, but this callback takes ClueClientBean, so the
         * presenter must produce a ClueClientBean from that response.
         */
        fun queryClueDetailSuccess(response: ClueClientBean)

        fun queryClueDetailFailed(error: String)

        fun startCreditAuditSuccess(response: CreditAuditReponse)

        fun startCreditAuditFailed(error: String)

        /**
         * Carries no data because the model answers a status change with EmptyBean.
         */
        fun changeClueStatusSuccess()

        fun changeClueStatusFailed(error: String)
    }

    interface Presenter {
        fun queryClueDetail(clueId: String)

        /**
         * The field list and hashMap are merged into the single string map the model sends.
         */
        fun startCreditAudit(list: ArrayList<Field>, hashMap: HashMap<String, String>)

        fun changeClueStatus(clueId: String)
    }

    interface Model : BaseModel {
        fun queryClueDetail(clueId: String): Observable<HttpResponse<ClueDetailResponse>>

        /**
         * Receives only string keys and values, so any field content has to be in string form
         * before this call.
         */
        fun startCreditAudit(params: HashMap<String, String>): Observable<HttpResponse<CreditAuditReponse>>

        fun changeClueStatus(clueId: String): Observable<HttpResponse<EmptyBean>>
    }
}
