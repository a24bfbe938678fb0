/*
 * Declares roles for a paged face-sign list and for opening the info of one entry by order number.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.FacesignInfoBean
import cn.telroto.lark.bean.FacesignListBean
import cn.telroto.lark.bean.body.RequestListCommonBody

import io.reactivex.Observable

interface FacesignListConstract {
    interface View : IBaseView {
        /**
         * Gets the FacesignInfoBean that was fetched by order number.
         */
        fun startToInfo(result: FacesignInfoBean)
        fun showFacesignList(result: FacesignListBean, isRefresh: Boolean)
    }

    interface Presenter {
        fun getFacesignInfo(orderNo: String)
        /**
         * Takes only the refresh flag, while the model needs a RequestListCommonBody, so the
         * presenter must build that body.
         */
        fun getFacesignList(isRefresh: Boolean)
    }

    interface Model : BaseModel {
        fun facesignInfoModel(orderNo: String): Observable<HttpResponse<FacesignInfoBean>>
        fun facesignListModel(body: RequestListCommonBody): Observable<HttpResponse<FacesignListBean>>
    }
}
