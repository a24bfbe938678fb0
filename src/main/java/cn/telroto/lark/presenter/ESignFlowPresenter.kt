/*
 * Drives the e-sign steps for an order: generating a contract, sending contract info and listing
 * contracts, each as one request whose result goes to the view. The first two show a loading
 * indicator before the request and hide it themselves on a non-null success or a business error.
 * They then report the result, or the server's message, to the view. contractList shows no
 * indicator.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.ContractListBean
import cn.telroto.lark.bean.UrlCodeBean
import cn.telroto.lark.contract.ESignFlowContract
import cn.telroto.lark.model.ESignFlowModel

class ESignFlowPresenter : BasePresenter<ESignFlowContract.View, ESignFlowModel>(), ESignFlowContract.Presenter {

    override fun sendContractInfo(contractId: String) {
        mView.showLoading()
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.sendContractInfo(contractId),
                object : RxObserverListener<UrlCodeBean>(mView) {
                    override fun onSuccess(result: UrlCodeBean?) {
                        // With a null result the loading indicator is still hidden, by the base
                        // listener's onComplete, which runs after onSuccess.
                        result?.let {
                            mView.hideLoading()
                            mView.sendContractInfoSuccess(it)
                        }
                    }

                    // The base handler runs first, then the indicator is hidden and the error
                    // message goes to sendContractInfoFailed. A transport error skips this
                    // override, so it reaches no failure callback of the view here.
                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView.hideLoading()
                        mView.sendContractInfoFailed(errorBean!!.msg)
                    }
                })
        )
    }

    /**
     * Takes an order id instead of a contract id, but otherwise keeps the same loading and error
     * rules as sendContractInfo, reporting through generateContractFailed.
     */
    override fun generateContract(orderId: String) {
        mView.showLoading()
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.generateContract(orderId),
                object : RxObserverListener<UrlCodeBean>(mView) {
                    // Same rule as sendContractInfo: a null result is hidden by onComplete.
                    override fun onSuccess(result: UrlCodeBean?) {
                        result?.let {
                            mView.hideLoading()
                            mView.generateContractSuccess(it)
                        }
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView.hideLoading()
                        mView.generateContractFailed(errorBean!!.msg)
                    }
                })
        )
    }

    /**
     * No loading indicator is shown, and a null result leaves the view untouched.
     */
    override fun contractList(orderId: String) {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.contractListManager(orderId),
                object : RxObserverListener<ContractListBean>(mView) {
                    override fun onSuccess(result: ContractListBean?) {
                        result?.let {
                            mView.showContractList(it)
                        }
                    }
                })
        )
    }
}
