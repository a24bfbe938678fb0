/*
 * Logs a user in by forwarding tenant code, account, password and mobile to SaasService.loginApi,
 * which answers with a UserItem.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.base.UserItem
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.contract.LoginContract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class LoginModel : LoginContract.Model {
    /**
     * SPUtil.getSpClientid() is read at call time and sent as a fifth argument, so the client id
     * stored at that moment is the one used.
     */
    override fun loginManager(tenantCode: String, account: String, password: String, mobile: String): Observable<HttpResponse<UserItem>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .loginApi(tenantCode, account, password, mobile, SPUtil.getSpClientid())
}
