/*
 * Downloads a PDF through DownLoadUtils and shows it, without going through RetrofitManager or
 * rxManager.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.SignatureContract
import cn.telroto.lark.model.SignatureModel
import cn.telroto.lark.utils.DownLoadUtils
import java.io.File

class SignaturePresenter : BasePresenter<SignatureContract.View, SignatureModel>(), SignatureContract.Presenter {
    /**
     * data is passed to downloadFile as the address. When the download finishes, the view gets the
     * File; when it fails, requestFailed is called and the error text is not passed on.
     */
    override fun getPDFUrl(data: String) {
        DownLoadUtils.getInstance().downloadFile(data, object : DownLoadUtils.DownloadListener {
            override fun onFinish(file: File) {
                mView.showPDF(file)
            }

            override fun onFailure(error: String) {
                mView.requestFailed()
            }

        })
    }

    override fun downField(url: String) {

    }
}
