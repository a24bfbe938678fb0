/*
 * Fetches the service interfaces for a tenant and saves them through SPUtil, notifying the view
 * only when the save succeeds. It also fetches record counts for a tenant and a list of codes and
 * shows any non-null result. The two requests are independent and share no state.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.bean.RecordCountListBean
import cn.telroto.lark.bean.SpeakForService
import cn.telroto.lark.bean.body.RecordCountBody
import cn.telroto.lark.contract.MineContract
import cn.telroto.lark.model.MineModel

class MinePresenter : BasePresenter<MineContract.View, MineModel>(), MineContract.Presenter {
    override fun getService(tenantId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.myServiceManager(tenantId),
                object : RxObserverListener<SpeakForService?>() {
                    override fun onSuccess(result: SpeakForService?) {
                        if (result != null){
                            val list =ArrayList<String>()
                            // Keeps the order of result.content. For example, two items give a
                            // two-element array of their servicesInterface values.
                            for (item in result.content){
                                list.add(item.servicesInterface)
                            }
                            val array=list.toTypedArray()
                            // If SPUtil.setSpSeviceList returns false, the view is not told, even
                            // though the request itself succeeded.
                            if (SPUtil.setSpSeviceList(array)){
                                mView.showerviceList()
                            }
                        }
                    }
                }
        ))
    }

    /**
     * tenantId and codeList are wrapped together into a RecordCountBody for the model call.
     */
    override fun getRecordCount(tenantId: String, codeList: List<String>) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.getRecordCountManager(RecordCountBody(tenantId, codeList)),
            object : RxObserverListener<RecordCountListBean?>(mView) {
                override fun onSuccess(result: RecordCountListBean?) {
                    // A null result is ignored, and showCount is not called.
                    if (result != null) {
                        mView.showCount(result)
                    }
                }
            }
        ))
    }
}
