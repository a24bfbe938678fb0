/*
 * Sends a loan forecast for a pledge by building a LoanforecastBody from the form values and
 * passing the CalculateBean reply to showCalculateResult. It follows StagePresenter's calculate
 * but also sends mileage and vehicleLicenseDate.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.body.LoanforecastBody
import cn.telroto.lark.contract.PledgeContract
import cn.telroto.lark.model.PledgeModel

class PledgePresenter : BasePresenter<PledgeContract.View, PledgeModel>(), PledgeContract.Presenter {

    override fun calculate(modelId: String, cityId: String, loanType: Int, monthlyInterestRate: Double, downPaymentRatio: Double, terms: String, mileage: String, vehicleLicenseDate: String) {
        val body = LoanforecastBody()
        body.modelId = modelId
        body.cityId = cityId
        // Both rates arrive as percentages and are sent as fractions. For example, a down payment
        // of 30 becomes 0.3 and a monthly rate of 0.6 becomes 0.006.
        body.downPaymentRatio = downPaymentRatio / 100
        body.terms = terms
        body.monthlyInterestRate = monthlyInterestRate / 100
        body.loanType = loanType
        body.mileage = mileage
        body.vehicleLicenseDate = vehicleLicenseDate

        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.calculateManager(body), object : RxObserverListener<CalculateBean>(mView) {
            override fun onSuccess(result: CalculateBean?) {
                // A null result is dropped without calling the view.
                if (result != null) {
                    mView.showCalculateResult(result)
                }
            }
        }))
    }
}
