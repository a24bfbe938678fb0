/*
 * Uploads one file as a multipart request through BaseApi.upLoad and returns the UploadResultBean
 * response as an Observable.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseApi
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.contract.UploadPhotoContract

import io.reactivex.Observable

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPhotoModel : UploadPhotoContract.Model {

    override fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>> {
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The field name file and the UTF-8 URL-encoded filename match
        // StartWorkflowModel.upLoadManager, so both uploads reach the server in the same form.
        val part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), requestBody)
        return RetrofitManager.getInstance().createService(BaseApi::class.java).upLoad(part)
    }
}
