/*
 * Implements FacesignInfoConstract.Model by sending a VsignUserBody to the SaasService endpoint
 * and returning the response stream unchanged.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.VsignUserBean
import cn.telroto.lark.bean.body.VsignUserBody
import cn.telroto.lark.contract.FacesignInfoConstract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

/**
 * description:人脸识别数据
 */
class FacesignInfoModel : FacesignInfoConstract.Model {

    /**
     * A new SaasService is created on each call, and the method never subscribes, so subscribing
     * and threading are left to the caller.
     */
    override fun getVsignUserModel(body: VsignUserBody): Observable<HttpResponse<VsignUserBean>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .getVsignUser(body)
}
