/*
 * Loads the product list page by page. The current page number is kept in num between calls and
 * sent with the page size in a PageBody.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.body.PageBody
import cn.telroto.lark.contract.ProductSelectContract
import cn.telroto.lark.model.ProductSelectModel

class ProductSelectPresenter : BasePresenter<ProductSelectContract.View, ProductSelectModel>(), ProductSelectContract.Presenter {

    private var num = 1

    /**
     * A refresh resets num to 1, and any other call moves it forward before the request, so the
     * calls after a refresh ask for pages 2, 3 and so on. isRefrsh is handed back to showProduct
     * so the view knows which kind of load the result belongs to.
     */
    override fun getProductList(isRefrsh: Boolean, pageSize: Int) {
        if (isRefrsh) {
            num = 1
        } else {
            num++
        }
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getProductManager(PageBody(num, pageSize)), object : RxObserverListener<ProductBean>(mView) {
            override fun onSuccess(result: ProductBean?) {
                if (result != null) {
                    mView.showProduct(isRefrsh, result)
                }
            }

        }))
    }

}
