/*
 * Declares roles for fetching a face-sign user from a VsignUserBody.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.VsignUserBean
import cn.telroto.lark.bean.body.VsignUserBody

import io.reactivex.Observable

interface FacesignInfoConstract {
    interface View : IBaseView {
        /**
         * Receives a VsignUserBean, which is the same bean type the model call returns.
         */
        fun startToIMLogin(result: VsignUserBean)
    }

    interface Presenter {
        fun getVsignUser(body: VsignUserBody)
    }

    interface Model : BaseModel {
        fun getVsignUserModel(body: VsignUserBody): Observable<HttpResponse<VsignUserBean>>
    }
}
