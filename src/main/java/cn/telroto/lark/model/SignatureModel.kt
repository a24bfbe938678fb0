/*
 * Wraps two SaasService calls as Observables: one posts a PDFBody and yields a PDFResultBean, and
 * the other fetches a URL as a raw ResponseBody.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.body.PDFBody
import cn.telroto.lark.bean.body.PDFResultBean
import cn.telroto.lark.contract.SignatureContract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

import okhttp3.ResponseBody

class SignatureModel : SignatureContract.Model {

    override fun getPDFUrlManager(body: PDFBody): Observable<HttpResponse<PDFResultBean>>
            = RetrofitManager.getInstance().createService(SaasService::class.java).contractPDF(body)

    /**
     * The raw body is left for the caller to read and close.
     */
    override fun downFieldManager(url: String): Observable<ResponseBody>
            = RetrofitManager.getInstance().createService(SaasService::class.java).downField(url)

}
