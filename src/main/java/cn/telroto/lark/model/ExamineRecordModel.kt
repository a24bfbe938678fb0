/*
 * Loads the review record content for one task. It forwards the order id, process instance id and
 * task id together to a LarkService call made through RetrofitManager and returns the Observable
 * unsubscribed.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.ContentField
import cn.telroto.lark.contract.ExamineRecordConstract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class ExamineRecordModel : ExamineRecordConstract.Model {
    override fun processDetailManager(orderId: String, processInstanceId: String, taskId: String): Observable<HttpResponse<ContentField>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).processDetails(orderId,processInstanceId,taskId)
    }

}
