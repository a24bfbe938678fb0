/*
 * Logs in with a tenant code, account, password and mobile number. On success it saves the
 * returned user, its token, the tenant code and the account through SPUtil, then tells the view.
 * Loading is shown before the request is sent and hidden in onComplete.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.base.UserItem
import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.contract.LoginContract
import cn.telroto.lark.model.LoginModel

class LoginPresenter : BasePresenter<LoginContract.View, LoginModel>(), LoginContract.Presenter {
    override fun login(tenantCode:String,account: String, password: String, mobile: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.loginManager(tenantCode,account, password, mobile),
                object : RxObserverListener<UserItem?>(mView) {
                    override fun onSuccess(result: UserItem?) {
                            //保存用户信息
                        SPUtil.setSpUserInformation(result!!)
                        // The token comes from the response, while the tenant code and account
                        // saved next come from the call's own arguments.
                        SPUtil.setSpToken(result.token)
                        SPUtil.setSpOrgansization(tenantCode)
                        SPUtil.setSpUmber(account)
                            // Runs only after all four values have been saved.
                            mView.loginSuccess()
                    }

                    // Loading is hidden here rather than in onSuccess.
                    override fun onComplete() {
                        mView.hideLoading()
                    }
                }))
    }



}
