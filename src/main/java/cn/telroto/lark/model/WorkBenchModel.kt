/*
 * Provides two LarkService queries that take no arguments and return MyPieData and
 * ClaimandHandleCount responses, each as an Observable from a service built through
 * RetrofitManager on every call; nothing is cached here.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.ClaimandHandleCount
import cn.telroto.lark.bean.MyPieData
import cn.telroto.lark.contract.WorkBenchContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class WorkBenchModel : WorkBenchContract.Model {

    override fun pieDataManager(): Observable<HttpResponse<MyPieData>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).pieData()

    override fun claimandhandle() : Observable<HttpResponse<ClaimandHandleCount>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).ClaimandHandle()
}
