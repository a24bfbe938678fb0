/*
 * Declares the photo upload contract: the Presenter receives a list of selected media plus a
 * context and address, and the Model uploads one File per call.
 */
package cn.telroto.lark.contract

import android.content.Context
import android.graphics.Bitmap

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.MyLocalMedia

import io.reactivex.Observable

import java.io.File

interface UploadPhotoContract {
    interface Model : BaseModel{
        fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>>
    }
    interface View : IBaseView{
        /**
         * The Bitmap is nullable, so the View must handle a missing image.
         */
        fun showWorderBitmap(img: Bitmap?)
        /**
         * Success reports a list of results, matching the list given to upLoadList, not the single
         * result from upLoadManager.
         */
        fun uploadSuccess(result: List<UploadResultBean>)
        fun uploadFaild()
    }
    interface Presenter{
        fun upLoadList(context: Context,mySelectList: List<MyLocalMedia>, address: String)
    }
}
