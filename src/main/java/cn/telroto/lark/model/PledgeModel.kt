/*
 * Sends a loan forecast body to LarkService's loanforecast endpoint through RetrofitManager and
 * returns the Observable of the resulting CalculateBean, leaving subscription to the caller.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.body.LoanforecastBody
import cn.telroto.lark.contract.PledgeContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

class PledgeModel : PledgeContract.Model {
    override fun calculateManager(body: LoanforecastBody): Observable<HttpResponse<CalculateBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).loanforecast(body)
    }

}
