/*
 * Contract for the instalment forecast, shaped like PledgeContract without mileage and licence
 * date. The Presenter takes loan values separately, the Model takes a LoanforecastBody, and the
 * View gets a CalculateBean.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.body.LoanforecastBody

import io.reactivex.Observable

/**
 * 分期预测契约类
 */
interface StageContract {
    interface Model : BaseModel {
        fun calculateManager(body: LoanforecastBody): Observable<HttpResponse<CalculateBean>>
    }

    interface View : IBaseView {
        fun showCalculateResult(dataBean: CalculateBean)
    }

    interface Presenter {
        fun calculate(modelId:String,cityId:String,loanType:Int,monthlyInterestRate:Double,downPaymentRatio:Double,terms:String)
    }
}
