/*
 * Pages through order contracts matching a customer name and passes each page to the view with its
 * refresh flag. pageNum persists between calls and is reset or advanced before each request.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.ContractBean
import cn.telroto.lark.contract.ESignContract
import cn.telroto.lark.model.ESignModel
import cn.telroto.lark.utils.LarkConstant

class ESignPresenter : BasePresenter<ESignContract.View, ESignModel>(), ESignContract.Presenter {

    private var pageNum = 1

    override fun getOrderContract(customerName: String, isRefresh: Boolean) {
        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3 and a refresh asks
        // for page 1 again.
        pageNum = if (isRefresh) 1 else ++pageNum

        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel?.orderContractManager(customerName, pageNum, LarkConstant.PAGE_SIZE),
                object : RxObserverListener<ContractBean>(mView) {
                    override fun onSuccess(result: ContractBean?) {
                        result?.let {
                            mView?.showContract(isRefresh, it)
                        }
                    }

                    // A failed load-more steps pageNum back after the base handling, so the next
                    // load-more repeats that page. It never drops below 1.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (pageNum > 1) {
                            pageNum -= 1
                        }
                    }
                }
            )
        )
    }
}
