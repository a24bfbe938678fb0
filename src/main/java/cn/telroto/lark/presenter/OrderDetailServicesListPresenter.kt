/*
 * Loads the detail record of one service on an order and routes it to the view method for that
 * service type. servicesDetail sends the order id and service id through
 * OrderDetailServicesListModel. On success it checks the record's status code. It then picks a
 * branch from the service's interface code and uses Gson to parse the JSON string in
 * recordResult.data into that service's bean. Any status other than "1" shows the server's status
 * message instead.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.InsuranceBean
import cn.telroto.lark.bean.MaintenanceBean
import cn.telroto.lark.bean.OrderDetailServiceBean
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.ValuationBean
import cn.telroto.lark.bean.VehicleTypeBean
import cn.telroto.lark.bean.ViolationBean
import cn.telroto.lark.contract.OrderDetailServicesListContract
import cn.telroto.lark.model.OrderDetailServicesListModel
import cn.telroto.lark.model.ServicesModel
import cn.telroto.lark.utils.LarkConstant

import com.apkfuns.logutils.LogUtils
import com.google.gson.Gson

class OrderDetailServicesListPresenter : BasePresenter<OrderDetailServicesListContract.View, OrderDetailServicesListModel>(),
    OrderDetailServicesListContract.Presenter {

    override fun servicesDetail(serviceModel: ServicesModel, servicesBean: SevicesRecordBean) {
        // Shows the loading state before sending the request. The result is then delivered through
        // the listener's onSuccess.
        mView.showLoading()

        rxManager.addObserver(
            RetrofitManager.getInstance().sendRequest(
                mModel.servicesDetailModel(serviceModel.orderId, servicesBean.servicesId),
                object : RxObserverListener<OrderDetailServiceBean>(mView) {
                    override fun onSuccess(result: OrderDetailServiceBean?) {
                        result?.let {
                            // Logs the interface code that selects the branch below.
                            LogUtils.d(servicesBean.interfaceCode)
                            // Only status "1" is parsed. Any other value goes to the toast in the
                            // else branch.
                            if (it.content.recordResult.statusCode == "1") {
                                // Interface codes not listed here reach the empty else branch, so
                                // the view receives nothing.
                                when (servicesBean.interfaceCode) {
                                    LarkConstant.SERVICES_CODE_MAINTENANCE -> {
                                        // A new Gson instance parses the data string directly as a
                                        // MaintenanceBean. The view is called only when parsing
                                        // gives a non-null bean.
                                        val data = Gson().fromJson<MaintenanceBean>(it.content.recordResult.data, MaintenanceBean::class.java)
                                        data?.let {
                                            mView.maintenanceResult(it)
                                        }
                                    }
                                    LarkConstant.SERVICES_CODE_INSURANCE -> {
                                        // Parsed the same way as maintenance, into an
                                        // InsuranceBean.
                                        val data = Gson().fromJson<InsuranceBean>(it.content.recordResult.data, InsuranceBean::class.java)
                                        data?.let {
                                            mView.vehicleInsuranceResult(it)
                                        }
                                    }
                                    LarkConstant.SERVICES_CODE_VIN -> {
                                        // The raw data is wrapped so it becomes the data field of
                                        // VehicleTypeBean. For example, a data string X is parsed
                                        // as {"data":X}. Unlike the other branches, this result
                                        // goes to the view without a null check.
                                        val data = Gson().fromJson<VehicleTypeBean>("{\"data\":${it.content.recordResult.data}}", VehicleTypeBean::class.java)
                                        mView.vinResult(data)
                                    }
                                    LarkConstant.SERVICES_CODE_VEHICLE_VALUATION -> {
                                        // Parsed directly into a ValuationBean, like maintenance
                                        // and insurance.
                                        val data = Gson().fromJson<ValuationBean>(it.content.recordResult.data, ValuationBean::class.java)
                                        data?.let {
                                            mView.vehicleValuationResult(it)
                                        }
                                    }
                                    LarkConstant.SERVICES_CODE_VEHICLE_VIOLATION -> {
                                        // Uses the same wrapping as the VIN branch, here for
                                        // ViolationBean.
                                        val data = Gson().fromJson<ViolationBean>("{\"data\":${it.content.recordResult.data}}", ViolationBean::class.java)
                                        data?.let {
                                            mView.vehicleViolationResult(it)
                                        }
                                    }
                                    "personalRisk" -> { //个人风险
                                        // Personal risk skips parsing and hands the whole content
                                        // object to the dialog.
                                        mView.personRiskDialog(it.content)
                                    }
                                    else -> {}
                                }
                            }else{
                                // Shows the server's statusMsg as a warning toast.
                                mView.showWarmToast(it.content.recordResult.statusMsg)
                            }
                        }
                    }
                })
        )
    }

}
