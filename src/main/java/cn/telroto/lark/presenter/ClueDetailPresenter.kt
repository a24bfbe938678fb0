/*
 * Drives the clue detail screen: loading a clue, starting a credit audit from filled form fields,
 * and changing the clue's status. Each action sends a model Observable through RetrofitManager,
 * registers it with rxManager, and reports either success or a business error to the view. The
 * first two actions call showLoading first and call hideLoading in both callbacks.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.bean.ClueDetailResponse
import cn.telroto.lark.bean.CreditAuditReponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.contract.ClueDetailContract
import cn.telroto.lark.model.ClueDetailModel

class ClueDetailPresenter : BasePresenter<ClueDetailContract.View, ClueDetailModel>(), ClueDetailContract.Presenter {

    override fun queryClueDetail(clueId: String) {
        mView.showLoading()
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.queryClueDetail(clueId),
                object : RxObserverListener<ClueDetailResponse>(mView) {
                    override fun onSuccess(result: ClueDetailResponse?) {
                        mView.hideLoading()
                        mView.queryClueDetailSuccess(result?.content!!)

                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView.hideLoading()
                        mView.queryClueDetailFailed(errorBean.toString())
                    }
                })
        )
    }

    override fun startCreditAudit(list: ArrayList<Field>, hashMap: HashMap<String, String>) {
        // Fields are checked in order, and each filled v is written into the caller's hashMap
        // under the field id, overwriting equal keys. For example, [a="1", b=""] stores a, shows
        // the toast for b and returns without any request, leaving a in the map.
        list.forEach {
            if (it.v.isEmpty()) {
                ToastHelper.getInstance().show("请填写${it.name}")
                return
            }
            hashMap[it.id] = it.v
        }
        // Loading is shown only after every field has passed the check.
        mView.showLoading()
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.startCreditAudit(hashMap),
                object : RxObserverListener<CreditAuditReponse>(mView) {
                    override fun onSuccess(result: CreditAuditReponse?) {
                        mView.hideLoading()
                        mView.startCreditAuditSuccess(result!!)
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView.hideLoading()
                        mView.startCreditAuditFailed(errorBean.toString())
                    }
                })
        )
    }

    /**
     * Unlike the other two actions, this one shows no loading indicator.
     */
    override fun changeClueStatus(clueId: String) {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.changeClueStatus(clueId),
                object : RxObserverListener<EmptyBean>(mView) {
                    override fun onSuccess(result: EmptyBean?) {
                        mView.changeClueStatusSuccess()
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView.changeClueStatusFailed(errorBean.toString())
                    }
                })
        )
    }
}
