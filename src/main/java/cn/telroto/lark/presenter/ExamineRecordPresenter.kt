/*
 * Fetches one process detail for the given order, process instance and task ids after showing
 * loading. A non-null ContentField goes to showProcessDetail, while a null result produces no view
 * call.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.ContentField
import cn.telroto.lark.contract.ExamineRecordConstract
import cn.telroto.lark.model.ExamineRecordModel

class ExamineRecordPresenter :BasePresenter<ExamineRecordConstract.View,ExamineRecordModel>(),ExamineRecordConstract.Presenter {
    override fun processDetail(orderId: String, processInstanceId: String, taskId: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.processDetailManager(orderId,processInstanceId,taskId),
            object :RxObserverListener<ContentField>(mView){
                override fun onSuccess(result: ContentField?) {
                    if (result != null){
                        mView.showProcessDetail(result)
                    }
                }
            }
        ))
    }
}
