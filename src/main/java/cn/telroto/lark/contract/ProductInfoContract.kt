/*
 * Contract for creating an order from a product. The Model calculates finance values from a field
 * map, queries remote select options by URL, uploads a File and loads product detail, each as an
 * Observable of HttpResponse, with one View success callback per request.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.ProductDetailResponse
import cn.telroto.lark.bean.SelectRemoteResponse

import io.reactivex.Observable

import java.io.File
import java.io.UnsupportedEncodingException

/**
 * 创建订单契约类
 */
interface ProductInfoContract {
    interface Model : BaseModel {
        fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>>
        /**
         * Takes only a URL, while querySelectRemote in the review contracts also takes a keyword.
         */
        fun querySelectRemote(url: String): Observable<HttpResponse<SelectRemoteResponse>>
        /**
         * Declared to throw UnsupportedEncodingException, so Java callers must catch or declare
         * it; Kotlin callers are not forced to.
         */
        @Throws(UnsupportedEncodingException::class)
        fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>>
        fun queryProductDetail(productId:String): Observable<HttpResponse<ProductDetailResponse>>
    }

    interface View : IBaseView {
        fun calculateFinanceSuccess(response: CalculateFinanceResponse)
        fun getSelectRemoteSuccess(position: Int, response: SelectRemoteResponse)
        /**
         * The result is non-null here, while uploadSuccess in the review contracts accepts null.
         */
        fun upLoadSuccee(nextIndex:Int, result: UploadResultBean)
        fun getProductDetailSuccess(product:ProductBean.ContentBean)
    }

    interface Presenter {
        fun calculateFinance(hashMap: HashMap<String, Any>)
        fun querySelectRemote(position: Int, url: String)
        fun upLoad(index: Int, file: File)
        fun queryProductDetail(productId: String)
    }
}
