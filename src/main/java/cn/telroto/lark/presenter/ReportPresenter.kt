/*
 * Fetches paged service call records with filters, and the detail of a single record. pageNum is
 * kept between getRecordtList calls: a refresh restarts it, each further load moves it on, and a
 * failed request may step it back. Results go to showRecordList and failures to requestFailde.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.RecordDetailBean
import cn.telroto.lark.bean.RecordListBean
import cn.telroto.lark.bean.body.RecordBody
import cn.telroto.lark.contract.ReportContract
import cn.telroto.lark.model.ReportModel
import cn.telroto.lark.utils.LarkConstant

class ReportPresenter : BasePresenter<ReportContract.View, ReportModel>(), ReportContract.Presenter {

    var pageNum: Int = 1

    override fun getRecordtList(isRefresh: Boolean, startTime: String, endTime: String, serviceId: String, orgId: String, callStatus: Int, servicesCode: String) {
        if (isRefresh) {
            // A refresh starts at 0, and load-more calls count up from there, so the pages sent
            // are 0, then 1, 2 and so on.
            pageNum = 0
        } else {
            ++pageNum
        }

        val body = RecordBody()
        body.startTime = startTime
        body.endTime = endTime
        body.serviceId = serviceId
        // With CALL_STATUS_ALL the callStatus field is left unset, so no status filter is sent.
        if (callStatus != LarkConstant.CALL_STATUS_ALL) {
            body.callStatus = callStatus.toString()
        }
        body.servicesCode = servicesCode
        body.pageSize = LarkConstant.PAGE_SIZE
        body.pageNum = pageNum

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getRecordListManager(body), object : RxObserverListener<RecordListBean>(mView) {
            override fun onSuccess(result: RecordListBean?) {
                if (result != null) {
                    mView.showRecordList(isRefresh, result)
                }
            }

            override fun onError(e: Throwable) {
                // The step back only happens above 1. A failure on page 3 sets pageNum back to 2,
                // so the next load-more asks for 3 again, while at 0 or 1 it stays as it is. super
                // is still called, so the base listener also handles the error.
                if (pageNum > 1) {
                    --pageNum
                }
                mView.requestFailde()
                super.onError(e)
            }

            override fun onBusinessError(errorBean: ErrorBean?) {
                // Same rollback as onError, here for errors the server reports in an ErrorBean.
                if (pageNum > 1) {
                    --pageNum
                }
                mView.requestFailde()
                super.onBusinessError(errorBean)
            }
        }))
    }

    override fun getDetail(servicesRecordId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getDetailManager(servicesRecordId), object : RxObserverListener<RecordDetailBean>(mView) {
            override fun onSuccess(result: RecordDetailBean?) {
                if (result != null) {
                    mView.showDetail(result)
                }
            }
        }))
    }

}
