/*
 * Supplies the requests behind product information. Each method gets a service from
 * RetrofitManager and returns its Observable without subscribing, and the class keeps no state.
 * Uploads go to BaseApi and the other requests to LarkService.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseApi
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.ProductDetailResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.contract.ProductInfoContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProductInfoModel : ProductInfoContract.Model{

    override fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).calculateFinanceAmount(hashMap)
    }
    override fun queryProductDetail(productId: String): Observable<HttpResponse<ProductDetailResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).queryProductDetail(productId)
    }

    /**
     * Declares the checked exception that URLEncoder.encode can throw, so Java callers must handle
     * it; Kotlin callers are not forced to.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>> {
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The filename is URL-encoded as UTF-8 before it goes into the part named file, as in the
        // other upload models.
        val part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), body)
        return RetrofitManager.getInstance().createService(BaseApi::class.java).upLoad(part)
    }

    override fun querySelectRemote(url: String): Observable<HttpResponse<SelectRemoteResponse>> {
        // Unlike the other models, this form takes no keyword and always sends an empty string in
        // its place.
        return RetrofitManager.getInstance().createService(LarkService::class.java).querySelectRemote(url, "")
    }
}
