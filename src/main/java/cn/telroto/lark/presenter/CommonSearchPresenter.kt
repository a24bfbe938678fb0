/*
 * Sends a remote select query for a URL and keyword through the model. A non-null response goes to
 * the view, tagged with the caller's position so the view can match it to the field that asked.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.contract.CommonSearchContract
import cn.telroto.lark.model.CommonSearchModel

class CommonSearchPresenter : BasePresenter<CommonSearchContract.View, CommonSearchModel>(), CommonSearchContract.Presenter {

    /**
     * position is never sent to the server; it only travels through to the success callback.
     */
    override fun querySelectRemote(position: Int, url: String, keyword: String) {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel?.querySelectRemote(url, keyword),
                object : RxObserverListener<SelectRemoteResponse>(mView) {
                    override fun onSuccess(result: SelectRemoteResponse?) {
                        result?.let { mView?.getSelectRemoteSuccess(position, it) }
                    }
                })
        )
    }
}
