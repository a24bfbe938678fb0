package cn.telroto.lark.http;

import cn.telroto.baselibrary.base.UserItem;
import cn.telroto.baselibrary.http.HttpResponse;
import cn.telroto.lark.bean.EmptyBean;
import cn.telroto.lark.bean.OrderDetailServiceBean;
import cn.telroto.lark.bean.RecordCountListBean;
import cn.telroto.lark.bean.RecordDetailBean;
import cn.telroto.lark.bean.RecordListBean;
import cn.telroto.lark.bean.SevicesRecordBean;
import cn.telroto.lark.bean.SpeakForService;
import cn.telroto.lark.bean.ToolResultBean;
import cn.telroto.lark.bean.VsignUserBean;
import cn.telroto.lark.bean.WaitDetectBean;
import cn.telroto.lark.bean.WaitPersonCountBean;
import cn.telroto.lark.bean.body.PDFBody;
import cn.telroto.lark.bean.body.PDFResultBean;
import cn.telroto.lark.bean.body.RecordBody;
import cn.telroto.lark.bean.body.RecordCountBody;
import cn.telroto.lark.bean.body.SuggestBody;
import cn.telroto.lark.bean.body.ToolBody;
import cn.telroto.lark.bean.body.VsignUserBody;
import cn.telroto.lark.bean.body.VsignUserDetectionBody;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * @Describe SaaS 接口
 */

public interface SaasService {

    //<editor-fold desc="登录">
    //登陆接口
    @Headers("urlname:saas")
    @GET("/login")
    Observable<HttpResponse<UserItem>> loginApi(@Query("tenantCode") String tenantCode,
                                                @Query("account") String account,
                                                @Query("password") String password,
                                                @Query("mobile") String mobile,
                                                @Query("clientId") String clientId
    );
    //</editor-fold>

    //<editor-fold desc="记录">
    //服务记录
    @Headers("urlname:saas")
    @POST("/statistic/services/record/list")
    Observable<HttpResponse<RecordListBean>> recordList(@Body RecordBody body);

    //服务记录数量
    @Headers("urlname:saas")
    @POST("/statistic/record/app/count")
    Observable<HttpResponse<RecordCountListBean>> recordCount(@Body RecordCountBody body);

    //服务记录详情
    @Headers("urlname:saas")
    @GET("/statistic/record/{servicesRecordId}")
    Observable<HttpResponse<RecordDetailBean>> recordDetail(@Path("servicesRecordId") String id);
    //</editor-fold>

    //<editor-fold desc="首页">
    //拥有的服务
    @Headers("urlname:saas")
    @GET("/services/forapp/{tenantId}")
    Observable<HttpResponse<SpeakForService>> getMyService(@Path("tenantId") String tenantId);

    //签约信息
    @Headers("urlname:saas")
    @POST("/common/vsign/user")
    Observable<HttpResponse<VsignUserBean>> getVsignUser(@Body VsignUserBody body);

    //查看是否可以进行
    @Headers("urlname:saas")
    @POST("/common/vsign/order/detection")
    Observable<HttpResponse<WaitDetectBean>> vsignOrderDetection(@Body VsignUserDetectionBody body);

    //查询前方等待人数
    @Headers("urlname:saas")
    @GET("/common/vsign/queue")
    Observable<HttpResponse<WaitPersonCountBean>> currentCount();

    //加入排队队列
    @Headers("urlname:saas")
    @GET("/common/vsign/queue/join/{orderNo}")
    Observable<HttpResponse<EmptyBean>> join(@Path("orderNo") String orderNo);

    //取消排队队列
    @Headers("urlname:saas")
    @GET("/common/vsign/queue/cancel/{orderNo}")
    Observable<HttpResponse<EmptyBean>> cancel(@Path("orderNo") String orderNo);
    //</editor-fold>

    //<editor-fold desc="我的服务">
    //所有服务工具
    @Headers("urlname:saas")
    @GET("/statistic/thirdservices/record/{orderId}")
    Observable<HttpResponse<Map<String, List<SevicesRecordBean>>>> OrderDetailService(@Path("orderId") String orderId);

    //工具应用查询结果
    @Headers("urlname:saas")
    @POST("/services/execute")
    Observable<HttpResponse<ToolResultBean>> toolInquire(@Body ToolBody body);

    //服务工具详情
    @Headers("urlname:saas")
    @GET("/statistic/services/record/detail")
    Observable<HttpResponse<OrderDetailServiceBean>> ServicesRecordDetail(@Query("orderId") String orderId,
                                                                          @Query("servicesId") String servicesId
    );
    //</editor-fold>

    //<editor-fold desc="关于">
    //意见反馈
    @Headers("urlname:saas")
    @POST("/messagefeedback")
    Observable<HttpResponse<EmptyBean>> suggest(@Body SuggestBody body);

    //协议
    @Headers("urlname:saas")
    @POST("/oss/fileurl")
    Observable<HttpResponse<PDFResultBean>> contractPDF(@Body PDFBody body);
    //</editor-fold>


    //<editor-fold desc="下载">
    @GET
    Observable<ResponseBody> downField(@Url String url);
    //</editor-fold>


}
