/*
 * Backs face-sign detection: it submits a VsignUserDetectionBody for detection and joins by order
 * number. Both calls use SaasService rather than LarkService, obtained from RetrofitManager, and
 * the Observables are left for the caller to subscribe to.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.WaitDetectBean
import cn.telroto.lark.bean.body.VsignUserDetectionBody
import cn.telroto.lark.contract.FacesignDetectionConstract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class FacesignDetectionModel : FacesignDetectionConstract.Model {
    override fun detectionManager(body: VsignUserDetectionBody): Observable<HttpResponse<WaitDetectBean>> {
       return RetrofitManager.getInstance().createService(SaasService::class.java).vsignOrderDetection(body)
    }

    override fun joinManager(orderNo: String): Observable<HttpResponse<EmptyBean>> {
      return  RetrofitManager.getInstance().createService(SaasService::class.java).join(orderNo)
    }

}
