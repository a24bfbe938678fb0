/*
 * Declares roles for joining a face-sign session by order number and for submitting a user
 * detection body.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.WaitDetectBean
import cn.telroto.lark.bean.body.VsignUserDetectionBody

import io.reactivex.Observable

interface FacesignDetectionConstract {

    interface View : IBaseView {
        fun joinSuccess()
        fun detectionResultSuccess()
        fun detectionResultFail()
    }

    interface Presenter {
        fun detection(body: VsignUserDetectionBody)
        fun join(orderNo: String)
    }

    interface Model : BaseModel {
        fun joinManager(orderNo: String): Observable<HttpResponse<EmptyBean>>
        /**
         * Returns a WaitDetectBean, but the view's detection callbacks carry no data and report
         * only success or failure.
         */
        fun detectionManager(body: VsignUserDetectionBody): Observable<HttpResponse<WaitDetectBean>>
    }
}
