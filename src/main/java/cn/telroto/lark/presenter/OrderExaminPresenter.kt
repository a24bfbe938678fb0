/*
 * Presenter for the order approval screen, following the same request pattern: each call goes
 * through the model and RetrofitManager, its subscription is added to rxManager, and results reach
 * the view through callbacks. It adds a process monitor query and a size check before recognition.
 * As in the detail presenter, a successful ocr call chains into upLoad for slot 0. Submission uses
 * getMapData with the caller's grouped form models and stamps the order id into the map. The
 * finance calculation hides the loading indicator from each terminal callback it overrides.
 */
package cn.telroto.lark.presenter

import android.graphics.BitmapFactory

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.body.OcrBody
import cn.telroto.lark.contract.OrderExaminContract
import cn.telroto.lark.model.OrderExaminModel
import cn.telroto.lark.utils.Base64Utile
import cn.telroto.lark.utils.FileHelper
import cn.telroto.lark.utils.LarkConstant

import java.io.File
import java.util.HashMap

class OrderExaminPresenter : BaseFormPresenter<OrderExaminContract.View, OrderExaminModel>(), OrderExaminContract.Presenter {
    override fun querySelectRemote(position: Int, url: String, keyword: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.querySelectRemote(url, keyword), object : RxObserverListener<SelectRemoteResponse>(mView) {
            override fun onSuccess(result: SelectRemoteResponse?) {
                // The position is echoed back only when the response body is non-null.
                result?.let {
                    mView.getSelectRemoteSuccess(position, result)
                }
            }
        }))
    }

    /**
     * 证照识别，文件大小未知或超出限制时只提示
     */
    override fun ocr(idCardSide: String, interfaceCode: String, file: File) {
        val length = FileHelper.getFileSize(File(file.path))
        // A null size is rejected together with an oversized file, so an unreadable size never
        // reaches decoding or the network.
        if (length == null || length > LarkConstant.FILE_MAX_SIZE) {
            mView.showShortToast("文件大小不能大于3M")
            return
        }
        // The file is decoded to a Bitmap and sent as a Base64 string in OcrBody along with the
        // side and interface code.
        val decodeFile = BitmapFactory.decodeFile(file.path)
        val base64 = Base64Utile.getInstance().encodeBitmap(decodeFile)
        val body = OcrBody(idCardSide, base64, interfaceCode)
        mView.showLoading()
        // This listener receives the view, and the error overrides below additionally hide the
        // loading indicator shown just before.
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.ocrManager(body), object : RxObserverListener<Params>(mView) {
            override fun onSuccess(result: Params?) {
                if (result != null) {
                    // Only the recognised fields go to the view; upLoad for slot 0 follows a
                    // non-null result.
                    mView.ocrResult(result)
                    upLoad(0, file)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoading()
            }

            override fun onBusinessError(errorBean: ErrorBean) {
                super.onBusinessError(errorBean)
                mView.hideLoading()
            }
        }))
    }

    override fun getprocessMonitor(procInstId: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getprocessMonitorManager(procInstId), object : RxObserverListener<ProcessMonitorBean>(mView) {
            override fun onSuccess(result: ProcessMonitorBean?) {
                // The view is refreshed only when a non-null monitor result arrives.
                if (result != null) {
                    //刷新界面元素
                    mView.showProcessMonitorManager(result)
                }
            }
        }))
    }

    override fun finishTask(ocrData: HashMap<String, String>, paramsData: HashMap<String, String>, taskId: String, list: List<Field>, map: HashMap<String, FormModelList>, orderId: String) {
        // true is passed as the first argument, as in the detail presenter's finishTask, but here
        // the caller's grouped form models are included.
        val mapData = getMapData(true, ocrData, paramsData, list, map)
        if (mapData != null) {
            // The order id is always written, even when empty. No extra flag key is added in this
            // variant.
            mapData["order_orderId"] = orderId
            mView.showLoading()
            // When getMapData returns null, the whole block is skipped and no request or loading
            // indicator follows.
            rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.finishTaskManager(taskId, mapData), object : RxObserverListener<EmptyBean>(mView) {
                override fun onSuccess(result: EmptyBean?) {
                    mView.finishTaskSuccess()
                }
            }))
        }

    }

    /**
     * The index is passed back with the possibly null result so the view can match the upload to
     * its slot.
     */
    override fun upLoad(index: Int, file: File) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.upLoadManager(file), object : RxObserverListener<UploadResultBean>(mView) {
            override fun onSuccess(result: UploadResultBean?) {
                mView.uploadSuccess(index, result)
            }
        }))
    }

    override fun calculateFinance(hashMap: HashMap<String, Any>) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.calculateFinance(hashMap),
                object : RxObserverListener<CalculateFinanceResponse>(mView) {
                    override fun onSuccess(result: CalculateFinanceResponse?) {
                        // The indicator is hidden before the null check, so a null body still
                        // clears it.
                        mView.hideLoading()
                        if (result != null) {
                            mView.calculateFinanceSuccess(result)
                        }
                    }

                    override fun onBusinessError(errorBean: ErrorBean) {
                        super.onBusinessError(errorBean)
                        mView.hideLoading()
                    }

                    // Every terminal callback overridden here hides the indicator, so a request
                    // that both succeeds and completes calls hideLoading twice.
                    override fun onComplete() {
                        super.onComplete()
                        mView.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }
                }))
    }

}
