/*
 * Supplies the network requests behind the order review detail view. Every method gets a Retrofit
 * service from RetrofitManager and returns that service's Observable without subscribing, so
 * threading, subscription and error handling stay with the caller. The class holds no fields, so
 * calls can come in any order. The data dictionary lookup uses MiddleGroundService, the upload
 * uses BaseApi and everything else uses LarkService. The map-based methods forward the caller's
 * HashMap as it is, so the keys the server expects must be set before the call.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseApi
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProductDetailResponse
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.body.OcrBody
import cn.telroto.lark.contract.OrderExaminDetailContract
import cn.telroto.lark.http.LarkService
import cn.telroto.lark.http.MiddleGroundService

import io.reactivex.Observable

import java.io.File
import java.net.URLEncoder
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OrderExaminDetailModel : OrderExaminDetailContract.Model{

    /**
     * Sends the map as given and gets back only an EmptyBean, unlike saveDraft, whose reply is a
     * SaveDraftResponse.
     */
    override fun saveToStash(hashMap: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).saveToStash(hashMap)
    }

    /**
     * The task id is passed as its own argument next to the body map rather than inside it.
     */
    override fun finishTaskManager(taskId: String, body: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).finishTask(taskId, body)
    }

    override fun saveDraft(hashMap: HashMap<String, Any>): Observable<HttpResponse<SaveDraftResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).saveDraft(hashMap)
    }

    /**
     * Both ids are forwarded together, and the reply is a flat map from string keys to string
     * values.
     */
    override fun getParamAndFee(productId: String, orderId: String): Observable<HttpResponse<HashMap<String, String>>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).getParamAndFee(productId, orderId)
    }

    /**
     * ocr
     */
    override fun ocrManager(body: OcrBody): Observable<HttpResponse<Params>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).ocr(body)
    }

    /**
     * 查询数据字典
     */
    override fun queryNationalDict(code: String): Observable<HttpResponse<DataDictionaryBean>> {
        return RetrofitManager.getInstance().createService(MiddleGroundService::class.java).getDataDictionary(code)
    }

    /**
     * 上传文件
     */
    override fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>> {
        // The whole file becomes the part body with a multipart/form-data media type; okhttp reads
        // the file only when the request is written, so the file must still exist when the
        // Observable is subscribed.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The part is named file and its filename is URL-encoded as UTF-8, so a name such as a
        // b.jpg is sent as a+b.jpg and non-ASCII characters become percent escapes.
        val part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), body)
        return RetrofitManager.getInstance().createService(BaseApi::class.java).upLoad(part)
    }

    /**
     * 查询远程下拉选项
     */
    override fun querySelectRemote(url: String, keyword: String): Observable<HttpResponse<SelectRemoteResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).querySelectRemote(url, keyword)
    }
    /**
     *  获取金额
     */
    override fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).calculateFinanceAmount(hashMap)
    }
    /**
     * 计算后执行公式
     */
    override fun calculateAfterFormula(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>> {
        // Takes and returns the same types as calculateFinance but calls the separate
        // calculateAfterFormula service method.
        return RetrofitManager.getInstance().createService(LarkService::class.java).calculateAfterFormula(hashMap)
    }

    override fun queryProductDetail(productId: String): Observable<HttpResponse<ProductDetailResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).queryProductDetail(productId)
    }
}
