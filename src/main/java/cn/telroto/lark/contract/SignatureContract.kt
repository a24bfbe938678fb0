/*
 * Contract for viewing a signed file. The Model requests a PDF URL from a PDFBody and downloads a
 * URL as a raw OkHttp ResponseBody rather than an HttpResponse, and the View shows a local File.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.body.PDFBody
import cn.telroto.lark.bean.body.PDFResultBean

import io.reactivex.Observable

import java.io.File

import okhttp3.ResponseBody

/**
 * 签章文件契约类
 */
interface SignatureContract {
    interface Model : BaseModel {
        fun getPDFUrlManager(body: PDFBody): Observable<HttpResponse<PDFResultBean>>
        fun downFieldManager(url:String): Observable<ResponseBody>
    }

    interface View : IBaseView {
        fun showPDF(file: File)
    }

    interface Presenter {
        fun getPDFUrl(data:String)
        fun downField(url:String)
    }
}
