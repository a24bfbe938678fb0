/*
 * Sends an installment loan forecast by building a LoanforecastBody from the form values and
 * showing the returned CalculateBean. Unlike PledgePresenter, it sends no mileage or license date.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.body.LoanforecastBody
import cn.telroto.lark.contract.StageContract
import cn.telroto.lark.model.StageModel

class StagePresenter : BasePresenter<StageContract.View, StageModel>(), StageContract.Presenter {

    override fun calculate(modelId: String, cityId: String, loanType: Int, monthlyInterestRate: Double, downPaymentRatio: Double, terms: String) {
        val body = LoanforecastBody()
        body.modelId = modelId
        body.cityId = cityId
        // Percentage inputs become fractions. For example, 20 becomes 0.2 and a monthly rate of
        // 0.5 becomes 0.005.
        body.downPaymentRatio = downPaymentRatio / 100
        body.terms = terms
        body.monthlyInterestRate = monthlyInterestRate / 100
        body.loanType = loanType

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
