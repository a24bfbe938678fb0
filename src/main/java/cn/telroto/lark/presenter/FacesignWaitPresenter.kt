/*
 * Fetches the number of people waiting and cancels a queued face-sign order. Neither method shows
 * loading, and both listeners are built without the view. currentCount passes a non-null count to
 * refreshCount, and cancel calls cancelSuccess once the request succeeds.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.WaitPersonCountBean
import cn.telroto.lark.contract.FacesignWaitConstract
import cn.telroto.lark.model.FacesignWaitModel

class FacesignWaitPresenter : BasePresenter<FacesignWaitConstract.View, FacesignWaitModel>(), FacesignWaitConstract.Presenter {
    /**
     * Each call makes a single request, so any repeated refresh of the count has to come from the
     * caller.
     */
    override fun currentCount() {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.currentCountManager(),
                object : RxObserverListener<WaitPersonCountBean>() {
                    override fun onSuccess(result: WaitPersonCountBean?) {
                        result?.let { mView.refreshCount(it) }
                    }
                }
        ))
    }

    override fun cancel(orderNo: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.cancelManager(orderNo),
                object : RxObserverListener<EmptyBean>() {
                    override fun onSuccess(empty: EmptyBean) {
                        mView.cancelSuccess()
                    }
                }
        ))
    }
}
