/*
 * Sends face-sign detection and join requests for the current view. The lock field ensures only
 * one detection request is in flight: a call made while one is pending returns at once, with no
 * loading and no request. join reports success through joinSuccess and shows business errors as a
 * short toast.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.WaitDetectBean
import cn.telroto.lark.bean.body.VsignUserDetectionBody
import cn.telroto.lark.contract.FacesignDetectionConstract
import cn.telroto.lark.model.FacesignDetectionModel

class FacesignDetectionPresenter : BasePresenter<FacesignDetectionConstract.View, FacesignDetectionModel>(), FacesignDetectionConstract.Presenter {
    /**
     * Blocks overlapping detection requests. It is cleared in onComplete, and in onError, which
     * runs instead of onComplete when the request fails.
     */
    private var lock = false
    override fun detection(body: VsignUserDetectionBody) {
        if (!lock) {
            lock = true
            mView.showLoading()
            rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                    mModel.detectionManager(body),
                    object : RxObserverListener<WaitDetectBean>(mView) {
                        override fun onSuccess(result: WaitDetectBean?) {
                            // A null result and a false content flag both count as failure, so a
                            // successful response always ends in exactly one of the two result
                            // callbacks.
                            if (result != null && result.content) {
                                mView.detectionResultSuccess()
                            } else {
                                mView.detectionResultFail()
                            }
                        }

                        // super runs before the lock is cleared, so the base listener finishes its
                        // handling before a new detection can start.
                        override fun onComplete() {
                            super.onComplete()
                            lock = false
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            lock = false
                        }
                    }
            ))
        }
    }

    override fun join(orderNo: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.joinManager(orderNo),
                object : RxObserverListener<EmptyBean>() {
                    override fun onSuccess(empty: EmptyBean) {
                        mView.joinSuccess()
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        mView.showShortToast(errorBean?.msg)
                    }
                }
        ))
    }
}
