/*
 * Declares roles for an order's contract flow: listing its contracts, generating a contract for
 * the order and sending a contract's info. Generating and sending both answer with a UrlCodeBean
 * and each has success and failed callbacks, while listing has only a success callback.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.ContractListBean
import cn.telroto.lark.bean.UrlCodeBean

import io.reactivex.Observable

interface ESignFlowContract {
    interface View : IBaseView {
        fun showContractList(dataBean: ContractListBean)

        fun generateContractSuccess(result: UrlCodeBean)

        fun generateContractFailed(error: String)

        fun sendContractInfoSuccess(result: UrlCodeBean)

        fun sendContractInfoFailed(error: String)
    }

    interface Presenter {
        fun contractList(orderId: String)

        /**
         * Keyed by order id, while sendContractInfo is keyed by a contract id.
         */
        fun generateContract(orderId: String)

        fun sendContractInfo(contractId: String)
    }

    interface Model : BaseModel {
        fun contractListManager(orderId: String): Observable<HttpResponse<ContractListBean>>

        fun generateContract(orderId: String): Observable<HttpResponse<UrlCodeBean>>

        fun sendContractInfo(contractId: String): Observable<HttpResponse<UrlCodeBean>>
    }
}
