/*
 * Requests one page of formal customers, optionally filtered by name, and hands the response to
 * the view along with whether it was a refresh. The page counter advances on load-more and resets
 * on refresh. Both onError and onBusinessError undo the advance before calling the base listener's
 * own handling.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.FormalCustomerResponse
import cn.telroto.lark.contract.FormalCustomerContract
import cn.telroto.lark.model.FormalCustomerModel
import cn.telroto.lark.utils.LarkConstant

class FormalCustomerPresenter : BasePresenter<FormalCustomerContract.View, FormalCustomerModel>(),
    FormalCustomerContract.Presenter {

    /**
     * One-based; like the other lists, a failed load-more is rolled back (never below 1), so the
     * next attempt asks for the same page again.
     */
    private var page: Int = 1

    /**
     * customerName may be null and is passed to the model unchanged, together with page and
     * LarkConstant.PAGE_SIZE.
     */
    override fun getFormalCustomer(isRefresh: Boolean, customerName: String?) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.getFormalCustomer(page, LarkConstant.PAGE_SIZE, customerName),
            object : RxObserverListener<FormalCustomerResponse?>(mView) {
                override fun onSuccess(result: FormalCustomerResponse?) {
                    // The result is asserted non-null before it is handed to the view.
                    mView.getFormalCustomerSuccess(isRefresh, result!!)
                }

                // Transport-level failures are rolled back too, not just business errors, so a
                // load-more that hits a network error retries the same page.
                override fun onError(e: Throwable) {
                    if (page > 1) {
                        page--
                    }
                    // super is still called so the base listener's handling runs after the
                    // rollback.
                    super.onError(e)
                }

                override fun onBusinessError(errorBean: ErrorBean?) {
                    if (page > 1) {
                        page--
                    }
                    super.onBusinessError(errorBean)
                }
            }
        ))
    }
}
