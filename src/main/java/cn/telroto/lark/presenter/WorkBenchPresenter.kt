/*
 * Fetches two separate sets of workbench data, the claim-and-handle counts and the pie-chart data,
 * and passes each non-null result to its own view method.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.ClaimandHandleCount
import cn.telroto.lark.bean.MyPieData
import cn.telroto.lark.contract.WorkBenchContract
import cn.telroto.lark.model.WorkBenchModel

class WorkBenchPresenter : BasePresenter<WorkBenchContract.View, WorkBenchModel>(),
    WorkBenchContract.Presenter {
    override fun claimandhandle() {
        // Only onSuccess is overridden and the listener is built without the view, so failures
        // fall to RxObserverListener's default handling. A null result is dropped.
        val disposable = RetrofitManager.getInstance().sendRequest(mModel.claimandhandle(), object :
            RxObserverListener<ClaimandHandleCount>(){
            override fun onSuccess(result: ClaimandHandleCount?) {
                result?.let {
                    mView?.showClaimandhandle(it)
                }
            }
        })
        // The subscription goes to rxManager, as every request in these presenters does.
        rxManager.addObserver(disposable)
    }

    override fun pieData() {
        // Independent of claimandhandle, so the two requests may complete in either order.
        val disposable = RetrofitManager.getInstance().sendRequest(mModel.pieDataManager(), object : RxObserverListener<MyPieData>() {
                override fun onSuccess(result: MyPieData?) {
                    result?.let {
                        mView?.showPieData(it)
                    }
                }
        })
        rxManager.addObserver(disposable)
    }
}
