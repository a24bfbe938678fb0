/*
 * Resolves a file key to a download address and then downloads the file. Loading is shown for the
 * whole chain, and the outcome is reported as a toast.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.body.PDFBody
import cn.telroto.lark.bean.body.PDFResultBean
import cn.telroto.lark.contract.UpLoadDetailConstract
import cn.telroto.lark.model.UpLoadDetailModel
import cn.telroto.lark.utils.DownLoadUtils
import java.io.File

class UpLoadDetailPresenter : BasePresenter<UpLoadDetailConstract.View, UpLoadDetailModel>(), UpLoadDetailConstract.Presenter {
    override fun downLoad(fillKey: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
                mModel.getRealUrl(PDFBody(fillKey)), object : RxObserverListener<PDFResultBean>(mView) {
            override fun onSuccess(result: PDFResultBean?) {
                // The address comes back in content and is handed to DownLoadUtils. Loading is
                // hidden here only by the download's onFinish or onFailure, so a null result
                // starts no download and hides nothing in this method.
                result?.let {
                    DownLoadUtils.getInstance().downloadFile(it.content,
                            object : DownLoadUtils.DownloadListener {
                                // The downloaded file is not used here; only a success toast is
                                // shown.
                                override fun onFinish(file: File) {
                                    mView.hideLoading()
                                    mView.showShortToast("下载成功")
                                }

                                override fun onFailure(error: String) {
                                    mView.hideLoading()
                                    mView.showShortToast("下载失败")
                                }
                            })
                }
            }
        }))
    }
}
