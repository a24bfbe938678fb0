package cn.telroto.baselibrary.http;

import cn.telroto.baselibrary.bean.UploadResultBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Endpoints shared by every screen.
 */
public interface BaseApi {

    /** Uploads one file, sent as the multipart part "file". */
    @Multipart
    @POST("oss/upload")
    @Headers("urlname:saas")
    Observable<HttpResponse<UploadResultBean>> upLoad(@Part MultipartBody.Part file);
}
