/*
 * Pages through one user's messages via MiddleGroundService.messageList, returning a
 * MessageListBean stream.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.MessageListBean
import cn.telroto.lark.contract.MessageContract
import cn.telroto.lark.http.MiddleGroundService

import io.reactivex.Observable

class MessageModel : MessageContract.Model {
    /**
     * Arguments go out as pageSize, pageNum, sendChannels, userId; swapping the first two Ints
     * would still compile but request the wrong page.
     */
    override fun getMsgManager(pageSize: Int, pageNum: Int, sendChannels: Int, userId: String): Observable<HttpResponse<MessageListBean>> =
            RetrofitManager.getInstance().createService(MiddleGroundService::class.java)
                    .messageList(pageSize, pageNum, sendChannels, userId)
}
