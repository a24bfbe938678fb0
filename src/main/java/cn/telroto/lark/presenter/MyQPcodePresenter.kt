/*
 * Serves the QR code screen. Each method gets a request from MyQPcodeModel, sends it with
 * RetrofitManager, registers it with rxManager and passes a non-null result to the view.
 * getUrlCode fetches the URL content for a business and clue source. getClueSource loads the data
 * dictionary entries stored under the LarkConstant.CLUE_SOURCE key.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.UrlCodeBean
import cn.telroto.lark.contract.MyQPcodeContract
import cn.telroto.lark.model.MyQPcodeModel
import cn.telroto.lark.utils.LarkConstant

class MyQPcodePresenter : BasePresenter<MyQPcodeContract.View, MyQPcodeModel>(),
    MyQPcodeContract.Presenter {

    override fun getUrlCode(business: String, clueSource: String) {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.getUrlCodeManager(business, clueSource),
                object : RxObserverListener<UrlCodeBean>(mView) {
                    override fun onSuccess(result: UrlCodeBean?) {
                        result?.let {
                            // Only the content field reaches the view, and a null result leaves
                            // the view untouched.
                            mView.modifyUrl(it.content)
                        }
                    }
                })
        )
    }

    override fun getClueSource() {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel.getDatagetDataDictionaryManager(LarkConstant.CLUE_SOURCE),
                object : RxObserverListener<DataDictionaryBean>(mView) {
                    override fun onSuccess(result: DataDictionaryBean?) {
                        result?.let {
                            // The whole dictionary bean is passed on, so choosing among its
                            // entries happens in the view.
                            mView.getClueSourceSuccess(it)
                        }
                    }
                })
        )
    }

}
