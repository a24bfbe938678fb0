package cn.telroto.lark.http;

import cn.telroto.baselibrary.http.HttpResponse;
import cn.telroto.lark.bean.BrandBean;
import cn.telroto.lark.bean.DataDictionaryBean;
import cn.telroto.lark.bean.MessageListBean;
import cn.telroto.lark.bean.ModelBean;
import cn.telroto.lark.bean.SeriesBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @Describe 中台
 */

public interface MiddleGroundService {

    /**
     * 品牌预请求
     */
    //活动预约品牌列表
    @Headers({"urlname:middle"})
    @GET("/car/brand")
    Observable<HttpResponse<BrandBean>> getCarBrand();

    //活动预约车系列表
    @Headers({"urlname:middle"})
    @GET("/car/series/{id}")
    Observable<HttpResponse<SeriesBean>> getCarSeries(@Path("id") String id);

    //活动预约车型列表
    @Headers({"urlname:middle"})
    @GET("/car/model")
    Observable<HttpResponse<ModelBean>> getCarModel(@Query("seriesId") String seriesId,
                                                    @Query("modelName") String modelName,
                                                    @Query("modelYear") String modelYear
    );

    //数据字典
    @Headers({"urlname:middle"})
    @GET("/common/dictlist")
    Observable<HttpResponse<DataDictionaryBean>> getDataDictionary(@Query("dictCode") String dictCode);

    //通知列表
    @Headers({"urlname:middle", "Content-Type:application/x-www-form-urlencoded"})
    @POST("/message/pc/list")
    Observable<HttpResponse<MessageListBean>> messageList(@Query("pageSize") int pageSize,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("sendChannels") int sendChannels,
                                                          @Query("userId") String userId
    );
}
