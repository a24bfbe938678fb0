/*
 * Builds the network calls for the parameter-check screen. Two methods submit the user's chosen
 * query types, and two load the list of check items to choose from. Each call checks its input
 * where needed, shows the view's loading state, then registers the request with rxManager through
 * RetrofitManager. Both submit paths report back through the same sevicesInvokeSuccess callback.
 * Both loaders turn their replies into ParameterCheckBean lists with checked set to false, then
 * pass them to showCheckList.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.ParameterCheckBean
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.SevicesRecordContentBean
import cn.telroto.lark.bean.body.ServicesInvokeBody
import cn.telroto.lark.contract.ParameterCheckContract
import cn.telroto.lark.model.ParameterCheckModel
import cn.telroto.lark.utils.LarkConstant

class ParameterCheckPresenter : BasePresenter<ParameterCheckContract.View, ParameterCheckModel>(), ParameterCheckContract.Presenter {

    override fun serviceInvoke(body: ServicesInvokeBody?) {
        // A null body returns silently with no toast and no loading state, while an empty
        // selection in thirdData is reported to the user as a warning.
        if (body == null) {
            return
        }
        if (body.thirdData.isEmpty()) {
            mView.showWarmToast("请选择要查询的类型")
            return
        }
        mView.showLoading()

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.serviceInvokeModel(body), object : RxObserverListener<EmptyBean>(mView) {
            override fun onSuccess(result: EmptyBean?) {
                mView.sevicesInvokeSuccess()
            }
        }))
    }

    override fun buildRiskReports(orderId: String?, types: MutableList<String>?) {
        // Same guard as serviceInvoke: null arguments are ignored quietly, an empty type list
        // shows the warning, and only a non-empty list reaches the network.
        if (types == null || orderId == null) {
            return
        }
        if (types.isEmpty()) {
            mView.showWarmToast("请选择要查询的类型")
            return
        }

        mView.showLoading()

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.buildRiskReportsModel(orderId, types), object : RxObserverListener<EmptyBean>(mView) {
            override fun onSuccess(result: EmptyBean?) {
                mView.sevicesInvokeSuccess()
            }
        }))
    }

    override fun serviceRisk(orderId: String) {
        mView.showLoading()

        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.serviceRiskModel(orderId), object : RxObserverListener<Map<String, Boolean>>(mView) {
            override fun onSuccess(result: Map<String, Boolean>?) {
                if (result == null) {
                    return
                }
                val list = ArrayList<ParameterCheckBean>()
                // One bean per map entry: the key becomes code, the Boolean becomes enable, and
                // the label is looked up in LarkConstant.SERVICE_RISK_OPTIN. Because toString is
                // called on a nullable lookup, a key with no entry gets the label "null". List
                // order follows the map's iteration order.
                for ((key, value) in result) {
                    val bean = ParameterCheckBean()
                    bean.label = LarkConstant.SERVICE_RISK_OPTIN[key].toString()
                    bean.code = key
                    bean.enable = value
                    bean.checked = false
                    list.add(bean)
                }
                mView.showCheckList(list)
            }
        }))
    }

    override fun availableParameter(orderId: String, servicesType: Int) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.availableParameterModel(orderId, servicesType), object : RxObserverListener<SevicesRecordContentBean>(mView) {
            override fun onSuccess(result: SevicesRecordContentBean?) {
                if (result == null) {
                    return
                }
                val list = ArrayList<ParameterCheckBean>()
                // Each record maps to one bean and keeps its interfaceParam, which the serviceRisk
                // path does not set.
                for (contentBean: SevicesRecordBean in result.content) {
                    val bean = ParameterCheckBean()
                    bean.label = contentBean.servicesName
                    bean.code = contentBean.interfaceCode
                    bean.enable = contentBean.available
                    bean.interfaceParam = contentBean.interfaceParam
                    bean.checked = false
                    list.add(bean)
                }
                mView.showCheckList(list)
            }
        }))
    }

}
