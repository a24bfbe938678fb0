/*
 * Pages through saved drafts and deletes one by its draft number. Each call creates a LarkService
 * through RetrofitManager and returns the Observable for the caller to subscribe to.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.DraftListResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.contract.DraftBoxContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

/**
 *@description: 草稿箱
 */
class DraftBoxModel : DraftBoxContract.Model {
    /**
     * pageNum and pageSize are sent unchanged with no bounds check, so paging rules rest with the
     * caller.
     */
    override fun getDraftList(pageNum: Int, pageSize: Int): Observable<HttpResponse<DraftListResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).getDraftList(pageNum,pageSize)
    }

    override fun getDeleteDraft(draftsNo: String): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).deleteDraft(draftsNo)
    }

}
