/*
 * Declares a contract whose Model turns a PDFBody into a PDFResultBean, while the Presenter starts
 * a download by a key.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.body.PDFBody
import cn.telroto.lark.bean.body.PDFResultBean

import io.reactivex.Observable

interface UpLoadDetailConstract {
    interface Model : BaseModel {
        fun getRealUrl(body: PDFBody): Observable<HttpResponse<PDFResultBean>>
    }

    /**
     * Adds no callbacks beyond IBaseView.
     */
    interface View : IBaseView {

    }

    interface Presenter {
        fun downLoad(fillKey: String)
    }
}
