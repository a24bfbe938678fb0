/*
 * Loads the paged face-sign list and single face-sign info records. currentPage holds the page
 * number from the last successful list response, and getFacesignList uses it to choose the next
 * page. Each successful response overwrites it. getFacesignInfo shows loading and forwards a
 * non-null result to startToInfo, while list loads show no loading.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.FacesignInfoBean
import cn.telroto.lark.bean.FacesignListBean
import cn.telroto.lark.bean.body.RequestListCommonBody
import cn.telroto.lark.contract.FacesignListConstract
import cn.telroto.lark.model.FacesignListModel
import cn.telroto.lark.utils.LarkConstant

class FacesignListPresenter : BasePresenter<FacesignListConstract.View, FacesignListModel>(), FacesignListConstract.Presenter {

    var currentPage = 1

    override fun getFacesignList(isRefresh: Boolean) {
        //refresh == pageNum is 1
        val page = if (isRefresh) 1 else currentPage + 1

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.facesignListModel(RequestListCommonBody(page, LarkConstant.PAGE_SIZE)),
                object : RxObserverListener<FacesignListBean>(mView) {
                    override fun onSuccess(result: FacesignListBean?) {
                        result?.let {
                            // A pageNum of 1 or below is stored as 1, so the next load-more asks
                            // for page 2.
                            currentPage = if (it.pageNum > 1) it.pageNum else 1
                            mView.showFacesignList(it, isRefresh)
                        }
                    }
                }
        ))
    }

    override fun getFacesignInfo(orderNo: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.facesignInfoModel(orderNo),
                object : RxObserverListener<FacesignInfoBean>(mView) {
                    override fun onSuccess(result: FacesignInfoBean?) {
                        result?.let { mView.startToInfo(it) }
                    }
                }
        ))
    }
}
