/*
 * Declares roles for a waiting screen that reads the current waiting count and can cancel by order
 * number.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.WaitPersonCountBean

import io.reactivex.Observable

interface FacesignWaitConstract {
    interface View : IBaseView {
        fun cancelSuccess()
        fun refreshCount(count: WaitPersonCountBean)
    }

    interface Presenter {
        fun cancel(orderNo: String)
        /**
         * Takes no argument, and the model request takes none either. The count arrives through
         * refreshCount.
         */
        fun currentCount()
    }

    interface Model : BaseModel {
        fun currentCountManager(): Observable<HttpResponse<WaitPersonCountBean>>
        fun cancelManager(orderNo: String): Observable<HttpResponse<EmptyBean>>
    }
}
