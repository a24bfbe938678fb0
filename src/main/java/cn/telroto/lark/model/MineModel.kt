/*
 * Provides two SaasService reads: record counts from a RecordCountBody, and a SpeakForService
 * result for a tenantId. Neither depends on the other, and both hand back the Observable without
 * subscribing.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.RecordCountListBean
import cn.telroto.lark.bean.SpeakForService
import cn.telroto.lark.bean.body.RecordCountBody
import cn.telroto.lark.contract.MineContract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

/**
 * Each method creates its service proxy on demand instead of caching it in a field, which keeps
 * the class stateless.
 */
class MineModel : MineContract.Model {
    /**
     * 记录统计
     * */
    override fun getRecordCountManager(body: RecordCountBody): Observable<HttpResponse<RecordCountListBean>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .recordCount(body)

    /**
     * 我的服务
     * */
    override fun myServiceManager(tenantId: String): Observable<HttpResponse<SpeakForService>> =
            RetrofitManager.getInstance().createService(SaasService::class.java)
                    .getMyService(tenantId)

}
