/*
 * Contract for the "mine" screen. The Model loads record counts from a RecordCountBody and service
 * info for a tenant, each as an Observable of HttpResponse, and the View shows the counts.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.RecordCountListBean
import cn.telroto.lark.bean.SpeakForService
import cn.telroto.lark.bean.body.RecordCountBody

import io.reactivex.Observable

/**
 * 我的契约类
 */
interface MineContract {

    interface Model : BaseModel {
        fun getRecordCountManager(body: RecordCountBody): Observable<HttpResponse<RecordCountListBean>>
        fun myServiceManager(tenantId: String): Observable<HttpResponse<SpeakForService>>
    }

    interface View : IBaseView {
        fun showCount(dataBean: RecordCountListBean)
        /**
         * Takes no arguments, so it passes no service data to the View.
         */
        fun showerviceList()
    }

    interface Presenter {
        /**
         * Takes a tenant id and a code list, while the Model takes one RecordCountBody, so the
         * implementation has to build that body from these values.
         */
        fun getRecordCount(tenantId: String, codeList: List<String>)
        fun getService(tenantId: String)
    }
}
