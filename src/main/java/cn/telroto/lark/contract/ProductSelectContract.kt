/*
 * Contract for picking a product from a paged list. The Presenter takes a refresh flag and page
 * size, the Model takes a PageBody, and the View gets the page back with the refresh flag.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.body.PageBody

import io.reactivex.Observable

/**
 * 产品选择契约类
 */
interface ProductSelectContract {
    interface Model : BaseModel {
        fun getProductManager(body: PageBody): Observable<HttpResponse<ProductBean>>
    }

    interface View : IBaseView {
        fun showProduct(isRefrsh:Boolean, dataBean: ProductBean)
    }

    interface Presenter {
        fun getProductList(isRefrsh:Boolean, pageSize:Int)
    }
}
