/*
 * Uploads the user's selected photos one at a time, stamping the given address text onto each
 * before it is sent. upLoadList picks out entries that are neither the add-button placeholder nor
 * already uploaded. filtrateData then walks mSelectList by index: each such photo is size-checked,
 * decoded, watermarked, saved and passed to upLoad, whose success callback resumes the walk at the
 * next index. Server results collect in upLoadSuccess, and the whole list goes to the view once
 * the index passes the end. A photo that is too large or can't be saved, or a failed request, ends
 * the batch early.
 */
package cn.telroto.lark.presenter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.lark.bean.MyLocalMedia
import cn.telroto.lark.contract.UploadPhotoContract
import cn.telroto.lark.model.UploadPhotoModel
import cn.telroto.lark.utils.FileHelper
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.QRCodeUtil

import java.io.File

class UploadPhotoPresenter : BasePresenter<UploadPhotoContract.View, UploadPhotoModel>(),
        UploadPhotoContract.Presenter {

    /**
     * Holds the caller's whole list, placeholders and uploaded items included, so filtrateData's
     * index counts every entry and not just uploadable ones.
     */
    private var mSelectList = ArrayList<MyLocalMedia>()

    /**
     * Server results in upload order. The list is cleared only when a batch has something to
     * upload, and it is handed whole to uploadSuccess.
     */
    private val upLoadSuccess = arrayListOf<UploadResultBean>()

    /**
     * Kept so that filtrateData, which also runs later from network callbacks, can save
     * watermarked images without the context being passed along.
     */
    private var mContext: Context? = null

    override fun upLoadList(context: Context, mySelectList: List<MyLocalMedia>,address: String) {
        mView?.showLoading()
        mContext = context
        val tempList = mySelectList.filter {
            !it.isAddImg && !it.isHaveUploaded
        }
        if (tempList.isEmpty()) {//没有可以上传的图片列表，直接返回上传成功
            mView?.uploadSuccess(upLoadSuccess)
            return
        }
        upLoadSuccess.clear()

        mSelectList = mySelectList as ArrayList<MyLocalMedia>
        // The walk starts at index 0 with maxSize set to the full list size. For example, [add
        // button, photo, photo] gives two uploads and finishes at index 3.
        filtrateData(mSelectList.size, 0,address)
    }

    /**
     * 筛选可以上传的数据，对数据添加水印后上传
     *
     * 筛选逻辑：不是添加按钮，同时没有上传过
     */
    private fun filtrateData(maxSize: Int, index: Int,address: String) {
        // The recursion stops here: once index reaches maxSize, every entry has been uploaded or
        // skipped.
        if (index < maxSize) {
            val localMedia = mSelectList[index]
            if (!localMedia.isAddImg && !localMedia.isHaveUploaded) {
                //添加水印
                val file = File(FileHelper.getPicPath(localMedia.localMedia))
                val fileSize = FileHelper.getFileSize(file)
                // A size that can't be read counts as too large. Earlier uploads stay in
                // upLoadSuccess, but uploadSuccess is not called for this batch.
                if (fileSize == null || fileSize > LarkConstant.FILE_MAX_SIZE) {
                    mView?.showShortToast("保存失败，文件大小不能大于3M")
                    mView?.hideLoading()
                    return
                }
                val bitmap = BitmapFactory.decodeFile(file.path)
                //添加文字
                val warterBitmap = addTextWatermark(bitmap, address,
                        30, Color.RED, 20f, 40f, true)

                val warterFile = QRCodeUtil.saveImageToGallery(mContext, warterBitmap)
                if (warterFile != null) {
                    // The size recorded is that of the watermarked file, not the original photo.
                    upLoad(maxSize, index, warterFile,warterFile.length(),address)
                } else {
                    // A photo that cannot be saved stops the batch like an oversized one.
                    mView?.showShortToast("保存失败")
                    mView?.hideLoading()
                }
            } else {//继续筛选
                filtrateData(maxSize, index + 1,address)
            }
        } else {
            mView?.uploadSuccess(upLoadSuccess)
        }
    }

    private fun upLoad(maxSize: Int, index: Int, warterFile: File,fileSize:Long,address: String) {
        // The walk only moves on from onSuccess, so uploads run strictly one after another.
        // onError and onBusinessError report uploadFaild and stop the batch.
        val disposable = RetrofitManager.getInstance().sendRequest(mModel.upLoadManager(warterFile),
                object : RxObserverListener<UploadResultBean>() {
                    override fun onSuccess(result: UploadResultBean?) {
                        result?.let {
                            it.attachmentUploadTime = DateUtil.getCurrentTime()
                            it.attachmentSize = fileSize.toString()
                            // The name is built from the current timestamp, not from the source
                            // file's name.
                            it.fileName = "${DateUtil.timeStamp()}_android.jpg"
                            upLoadSuccess.add(it)
                            filtrateData(maxSize, index + 1,address)
                        } ?: throw NullPointerException()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.uploadFaild()
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView?.uploadFaild()
                    }
                })
        rxManager.addObserver(disposable)
    }
}
