/*
 * Fetches service records from SaasService rather than LarkService: one method sends a RecordBody
 * to get a list, and the other looks up a single record's detail by its id. Both return the
 * Observable unsubscribed, and the class keeps no state.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.RecordDetailBean
import cn.telroto.lark.bean.RecordListBean
import cn.telroto.lark.bean.body.RecordBody
import cn.telroto.lark.contract.ReportContract
import cn.telroto.lark.http.SaasService

import io.reactivex.Observable

class ReportModel : ReportContract.Model {
    override fun getDetailManager(servicesRecordId: String): Observable<HttpResponse<RecordDetailBean>> {
        return RetrofitManager.getInstance().createService(SaasService::class.java).recordDetail(servicesRecordId)
    }

    /**
     * 查询列表
     */
    override fun getRecordListManager(body: RecordBody): Observable<HttpResponse<RecordListBean>> {
        return RetrofitManager.getInstance().createService(SaasService::class.java).recordList(body)
    }


}
