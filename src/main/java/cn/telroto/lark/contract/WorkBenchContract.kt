/*
 * Declares the work bench contract, where each Presenter call pairs with one Model request and one
 * View callback, for example pieData, then pieDataManager, then showPieData.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.ClaimandHandleCount
import cn.telroto.lark.bean.MyPieData

import io.reactivex.Observable

interface WorkBenchContract {
    interface Model : BaseModel{
        fun pieDataManager(): Observable<HttpResponse<MyPieData>>
        /**
         * Returns the claim and handle counts that showClaimandhandle receives.
         */
        fun claimandhandle(): Observable<HttpResponse<ClaimandHandleCount>>
    }

    interface View : IBaseView{
        fun showPieData(myPieData: MyPieData)
        fun showClaimandhandle(data: ClaimandHandleCount)
    }

    interface Presenter{
        fun pieData()
        fun claimandhandle()
    }
}
