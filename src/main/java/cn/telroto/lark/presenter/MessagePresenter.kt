/*
 * Loads pages of messages for the stored user and passes each non-null result to the view,
 * together with the refresh flag. pageNum resets to 1 on refresh and advances on load-more. A
 * business error steps it back before the base handling runs.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.bean.MessageListBean
import cn.telroto.lark.contract.MessageContract
import cn.telroto.lark.model.MessageModel
import cn.telroto.lark.utils.LarkConstant

class MessagePresenter : BasePresenter<MessageContract.View,MessageModel>(),MessageContract.Presenter{

    /**
     * One-based and public. A business error rolls it back but never below 1.
     */
    var pageNum=1

    override fun getMsg(isRefresh: Boolean) {
        if (isRefresh){
            pageNum=1
        }else{
            pageNum++
        }
        // The argument order is page size first, then page number, then 4, then the userId read
        // from the stored user information.
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getMsgManager(
            LarkConstant.PAGE_SIZE,pageNum, 4,

            SPUtil.getSpUserInformation().userId),
            object : RxObserverListener<MessageListBean?>(mView) {
                        override fun onSuccess(result: MessageListBean?) {
                            // A null result produces no view callback, and pageNum stays advanced.
                            if (result != null) {
                                mView.showMessageList(isRefresh,result)
                            }
                        }

                        override fun onBusinessError(errorBean: ErrorBean?) {
                            if (pageNum > 1) {
                                pageNum--
                            }
                            // Called after the rollback so the base listener's handling still
                            // runs.
                            super.onBusinessError(errorBean)
                        }
                    }))
    }
}
