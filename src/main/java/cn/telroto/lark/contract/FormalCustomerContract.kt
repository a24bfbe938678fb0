/*
 * Declares roles for a paged formal customer list filtered by keyword.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.FormalCustomerResponse

import io.reactivex.Observable

interface FormalCustomerContract {
    interface View : IBaseView {
        fun getFormalCustomerSuccess(isRefresh: Boolean, response: FormalCustomerResponse)
    }

    interface Presenter {
        fun getFormalCustomer(isRefresh: Boolean, key: String?)
    }

    interface Model : BaseModel {
        /**
         * Both the keyword and the wrapped response are nullable, so a response may hold no
         * FormalCustomerResponse, while the view callback needs a non-null one.
         */
        fun getFormalCustomer(pageNum: Int, pageSize: Int, keyword: String?): Observable<HttpResponse<FormalCustomerResponse?>>
    }
}
