/*
 * Requests the face-sign user for the given body after showing loading. A non-null result goes to
 * startToIMLogin, while a null result leaves the view with no follow-up call.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.VsignUserBean
import cn.telroto.lark.bean.body.VsignUserBody
import cn.telroto.lark.contract.FacesignInfoConstract
import cn.telroto.lark.model.FacesignInfoModel

class FacesignInfoPresenter : BasePresenter<FacesignInfoConstract.View, FacesignInfoModel>(), FacesignInfoConstract.Presenter {
    override fun getVsignUser(body: VsignUserBody) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.getVsignUserModel(body),
                object : RxObserverListener<VsignUserBean>(mView) {
                    override fun onSuccess(result: VsignUserBean?) {
                        result?.let { mView.startToIMLogin(it) }
                    }
                }
        ))
    }
}
