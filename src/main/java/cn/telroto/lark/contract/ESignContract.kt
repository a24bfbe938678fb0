/*
 * Declares roles for a paged list of order contracts filtered by customer name.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.ContractBean

import io.reactivex.Observable

interface ESignContract {
    interface View : IBaseView {
        fun showContract(isRefresh: Boolean, dataBean: ContractBean)
    }

    interface Presenter {
        /**
         * The refresh flag comes back through showContract. Page number and page size are added
         * only at the model call.
         */
        fun getOrderContract(customerName: String, isRefresh: Boolean)
    }

    interface Model : BaseModel {
        fun orderContractManager(customerName: String, pageNum: Int, pageSize: Int): Observable<HttpResponse<ContractBean>>
    }
}
