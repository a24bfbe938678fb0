/*
 * Declares roles for logging in with a tenant code, account, password and mobile number.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.base.UserItem
import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView

import io.reactivex.Observable

interface LoginContract {
    interface View : IBaseView {
        fun loginSuccess()
    }

    interface Presenter {
        fun login(tenantCode: String, account: String, password: String, mobile: String)
    }

    interface Model : BaseModel {
        /**
         * Returns a UserItem, but loginSuccess takes no data, so the user is not handed to the
         * view.
         */
        fun loginManager(tenantCode: String, account: String, password: String, mobile: String): Observable<HttpResponse<UserItem>>
    }
}
