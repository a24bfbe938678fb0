/*
 * Contract for the message list screen. The Model fetches one page of messages as an RxJava
 * Observable of HttpResponse<MessageListBean>, and the View receives that page along with a
 * refresh flag.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.MessageListBean

import io.reactivex.Observable

/**
 * 消息契约类
 */
interface MessageContract {
    interface Model : BaseModel {
        fun getMsgManager(pageSize:Int, pageNum:Int, sendChannels:Int, userId:String): Observable<HttpResponse<MessageListBean>>
    }

    interface View : IBaseView {
        fun showMessageList(isRefresh:Boolean, dataBean: MessageListBean)
    }

    interface Presenter {
        /**
         * Takes only the refresh flag, so the implementation has to supply the paging values and
         * the user values that the Model needs.
         */
        fun getMsg(isRefresh:Boolean)
    }
}
