/*
 * Requests one page of products: the PageBody is forwarded to LarkService's productList through
 * RetrofitManager, and the returned Observable carries a ProductBean for the caller to subscribe
 * to.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.body.PageBody
import cn.telroto.lark.contract.ProductSelectContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class ProductSelectModel : ProductSelectContract.Model{
    override fun getProductManager(body: PageBody): Observable<HttpResponse<ProductBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).productList(body)
    }
}
