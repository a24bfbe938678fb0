/*
 * Contract for service reports. The Model loads one record's detail by id and a filtered list from
 * a RecordBody, each as an Observable of HttpResponse, and the View shows either result or a
 * failure.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.RecordDetailBean
import cn.telroto.lark.bean.RecordListBean
import cn.telroto.lark.bean.body.RecordBody

import io.reactivex.Observable

/**
 * 报告契约类
 */
interface ReportContract {
    interface Model : BaseModel {
        fun  getDetailManager(servicesRecordId:String): Observable<HttpResponse<RecordDetailBean>>
        fun  getRecordListManager(body:RecordBody): Observable<HttpResponse<RecordListBean>>
    }

    interface View : IBaseView {
        fun showDetail(dataBean: RecordDetailBean)
        fun showRecordList(isRefresh:Boolean,dataBean:RecordListBean)
        fun requestFailde()
    }

    interface Presenter {
        fun getDetail(servicesRecordId:String)
        /**
         * Takes the filters as separate values, with dates as strings and call status as an Int,
         * so they have to be put into a RecordBody.
         */
        fun getRecordtList(isRefresh:Boolean,startTime:String,endTime: String,serviceId: String,orgId :String
                           ,callStatus: Int,servicesCode: String)
    }
}
