/*
 * Posts a PDFBody to SaasService.contractPDF and returns the PDFResultBean response as an
 * Observable; SignatureModel.getPDFUrlManager makes the same call, so both depend on one endpoint.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.body.PDFBody
import cn.telroto.lark.bean.body.PDFResultBean
import cn.telroto.lark.contract.UpLoadDetailConstract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class UpLoadDetailModel : UpLoadDetailConstract.Model {
    override fun getRealUrl(body: PDFBody): Observable<HttpResponse<PDFResultBean>>
            = RetrofitManager.getInstance().createService(SaasService::class.java).contractPDF(body)

}
