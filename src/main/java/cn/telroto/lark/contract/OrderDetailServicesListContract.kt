/*
 * Contract for an order's service detail list. The Model loads one service's detail by order id
 * and service id as an Observable of HttpResponse<OrderDetailServiceBean>. The View has one
 * callback per report kind (violation, maintenance, valuation, insurance and VIN vehicle type)
 * plus a person risk dialog.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.InsuranceBean
import cn.telroto.lark.bean.MaintenanceBean
import cn.telroto.lark.bean.OrderDetailServiceBean
import cn.telroto.lark.bean.OrderDetailServiceContent
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.ValuationBean
import cn.telroto.lark.bean.VehicleTypeBean
import cn.telroto.lark.bean.ViolationBean
import cn.telroto.lark.model.ServicesModel

import io.reactivex.Observable

interface OrderDetailServicesListContract {
    interface Model : BaseModel {
        fun servicesDetailModel(orderId: String, servicesId: String): Observable<HttpResponse<OrderDetailServiceBean>>
    }

    interface View : IBaseView {
        fun vehicleViolationResult(data: ViolationBean)
        fun maintenanceResult(data: MaintenanceBean)
        fun vehicleValuationResult(data: ValuationBean)
        fun vehicleInsuranceResult(data: InsuranceBean)
        fun vinResult(data: VehicleTypeBean)
        fun personRiskDialog(data: OrderDetailServiceContent)
    }

    interface Presenter {
        /**
         * The only Presenter method, serving all six View callbacks. It takes a ServicesModel and
         * a record instead of ids, so the implementation has to read the ids that
         * servicesDetailModel needs from the record.
         */
        fun servicesDetail(serviceModel: ServicesModel, servicesBean: SevicesRecordBean)
    }
}
