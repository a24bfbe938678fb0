/*
 * Submits the suggestion body through the model without showing loading, and calls
 * upSuggestSuccess once the request succeeds.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.body.SuggestBody
import cn.telroto.lark.contract.FeedbackContract
import cn.telroto.lark.model.FeedbackModel

class FeedbackPresenter : BasePresenter<FeedbackContract.View, FeedbackModel>(), FeedbackContract.Presenter {
    override fun upSuggest(body: SuggestBody) {
        RetrofitManager.getInstance()
                .sendRequest(
                        mModel.upSuggestManager(body) ,
                        object : RxObserverListener<EmptyBean>(mView){
                            // The result is non-nullable here, unlike the nullable results in most
                            // other presenters, and its contents are not read.
                            override fun onSuccess(result: EmptyBean) {
                                mView.upSuggestSuccess()
                            }
                        }
                )
    }
}
