/*
 * Sends a LoanforecastBody through LarkService.loanforecast and returns the CalculateBean response
 * as an Observable, using a service obtained from RetrofitManager on each call.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.body.LoanforecastBody
import cn.telroto.lark.contract.StageContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class StageModel : StageContract.Model {

    override fun calculateManager(body: LoanforecastBody): Observable<HttpResponse<CalculateBean>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).loanforecast(body)

}
