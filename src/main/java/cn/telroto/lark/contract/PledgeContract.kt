/*
 * Contract for the pledge loan calculator. The Presenter takes vehicle model, city, loan type,
 * monthly rate, down payment ratio, terms, mileage and licence date as separate values, while the
 * Model takes one LoanforecastBody and returns an Observable of HttpResponse<CalculateBean>.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.body.LoanforecastBody

import io.reactivex.Observable

/**
 * 质押计算契约类
 */
interface PledgeContract {
    interface Model : BaseModel {
        fun calculateManager(body: LoanforecastBody): Observable<HttpResponse<CalculateBean>>
    }

    interface View : IBaseView {
        fun showCalculateResult(dataBean: CalculateBean)
    }

    interface Presenter {
        fun calculate(modelId: String, cityId: String, loanType: Int, monthlyInterestRate: Double, downPaymentRatio: Double, terms: String, mileage: String, vehicleLicenseDate: String)
    }
}
