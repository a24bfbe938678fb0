/*
 * Fetches a tenant's services and collects each entry's servicesInterface into a string array. The
 * array is stored through SPUtil, and the view is told only when that store returns true.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.bean.SpeakForService
import cn.telroto.lark.contract.ToolContract
import cn.telroto.lark.model.ToolModel

class ToolPresenter : BasePresenter<ToolContract.View, ToolModel>(), ToolContract.Presenter {
    override fun getService(tenantId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().
                sendRequest(mModel.myServiceManager(tenantId), object : RxObserverListener<SpeakForService>() {
                    // The listener is built without mView, and a null result does nothing, so the
                    // view is not notified in that case.
                    override fun onSuccess(result: SpeakForService?) {
                        result?.let {
                            val seviceList = arrayListOf<String>()
                            for (services in it.content) {
                                seviceList.add(services.servicesInterface)
                            }
                            if (SPUtil.setSpSeviceList(seviceList.toTypedArray())) {
                                mView.showerviceList()
                            }
                        }
                    }
                }))
    }

}
