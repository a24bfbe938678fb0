/*
 * Loads the draft list page by page and deletes drafts, handing each outcome to the view. The page
 * field persists between calls, so refresh and load-more must both go through getDraftList to keep
 * it in step with what the view shows.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.DraftListResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.contract.DraftBoxContract
import cn.telroto.lark.model.DraftBoxModel
import cn.telroto.lark.utils.LarkConstant

class DraftBoxPresenter : BasePresenter<DraftBoxContract.View, DraftBoxModel>(), DraftBoxContract.Presenter {

    /**
     * Number of the last page requested; it starts at 1 and any refresh resets it to 1.
     */
    private var page = 1

    override fun getDraftList(isRefresh: Boolean) {
        // Load-more pre-increments before the request, and both failure paths step it back (never
        // below 1), so a failed load-more asks for the same page again next time.
        page = if (isRefresh) 1 else ++page
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel?.getDraftList(page, LarkConstant.PAGE_SIZE),
                object : RxObserverListener<DraftListResponse>(mView) {
                    override fun onSuccess(result: DraftListResponse?) {
                        // isRefresh is handed on unchanged, so the view knows which kind of
                        // request this page answers.
                        mView?.getDraftListSuccess(isRefresh, result!!)
                    }

                    override fun onError(e: Throwable) {
                        if (page > 1) {
                            page--
                        }
                        super.onError(e)
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        if (page > 1) {
                            page--
                        }
                        super.onBusinessError(errorBean)
                    }
                }
            )
        )
    }

    override fun deleteDraft(draftsNo: String) {
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(mModel?.getDeleteDraft(draftsNo),
                object : RxObserverListener<EmptyBean>(mView) {
                    override fun onSuccess(result: EmptyBean?) {
                        mView?.deleteDraftSuccess()
                    }

                    // Only a business error reaches deleteDraftFailed, and it runs after the base
                    // handling. A transport error goes only to the base listener's onError, which
                    // is not overridden here.
                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView?.deleteDraftFailed()
                    }
                })
        )
    }
}
