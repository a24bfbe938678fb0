/*
 * Pages through the recommended clue list for a search name and deletes clues. The page counter is
 * the only state: queryClueList sets or advances it before each request and steps it back on
 * failure, so the view only chooses between refresh and load-more.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.LogUtil
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.QueryClueClientResponse
import cn.telroto.lark.bean.body.ClueListBody
import cn.telroto.lark.contract.ClueClientContract
import cn.telroto.lark.model.ClueClientModel
import cn.telroto.lark.utils.LarkConstant

/**
 * @Description 获取推荐列表
 */
class ClueClientPresenter : BasePresenter<ClueClientContract.View, ClueClientModel>(), ClueClientContract.Presenter {

    /**
     * Stays at zero until the first query; a refresh always restarts at 1.
     */
    private var page = 0

    override fun queryClueList(isRefresh: Boolean, searchName: String) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        val clueListBody = ClueListBody(page, LarkConstant.PAGE_SIZE, searchName)

        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel.queryClueList(clueListBody),
                object : RxObserverListener<QueryClueClientResponse>(mView) {

                    override fun onSuccess(result: QueryClueClientResponse?) {
                        // isRefresh is passed back so the view knows which kind of load finished.
                        mView.queryClueSuccess(isRefresh, result!!)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Undoes the increment so the next load-more asks for the same page again.
                        // For example, a failed page 3 leaves page at 2, and the retry requests 3;
                        // page 1 is never lowered.
                        if (page > 1) {
                            page--
                        }
                        LogUtil.d(e.toString())
                        mView.queryClueFailed(e.toString())
                    }

                })
        )
    }

    override fun delectClue(clueId: String?, position: Int) {
        mView.showLoading()
        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel.delectClueManager(clueId),
                object : RxObserverListener<EmptyBean>(mView) {
                    override fun onSuccess(result: EmptyBean?) {
                        // position is not sent in the request; it is only handed back so the view
                        // can find the deleted row.
                        mView.deleteClueSuccess(position)
                    }
                })
        )
    }
}
