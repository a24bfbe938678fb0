/*
 * Declares a contract whose Presenter asks the Model for the tenant's service data.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.SpeakForService

import io.reactivex.Observable

interface ToolContract {
    interface Model : BaseModel{
       fun myServiceManager(tenantId: String): Observable<HttpResponse<SpeakForService>>
    }

    interface View : IBaseView{
        /**
         * Takes no argument, so the fetched SpeakForService data is not passed through this
         * callback.
         */
        fun showerviceList()
    }

    interface Presenter{
        fun getService(tenantId: String)
    }
}
