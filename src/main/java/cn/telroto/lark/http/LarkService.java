/*
 * Declares the server endpoints as Retrofit methods, each returning an RxJava Observable of an
 * HttpResponse typed by its payload. @Path arguments fill URL segments, @Query arguments become
 * parameters and are dropped when null, and @Body beans or maps are written by the Retrofit
 * instance's converter. Nothing is sent until subscription, and each subscription sends again, so
 * a retry repeats the call, including the task claim and cancel GETs. Every method adds the header
 * urlname: lark. cancelJinjian uses @HTTP with hasBody because @DELETE cannot take a @Body, and
 * querySelectRemote takes its whole address through @Url.
 */
package cn.telroto.lark.http;

import cn.telroto.baselibrary.http.HttpResponse;
import cn.telroto.lark.bean.BaseInformationBean;
import cn.telroto.lark.bean.CalculateBean;
import cn.telroto.lark.bean.CalculateFinanceResponse;
import cn.telroto.lark.bean.ClaimandHandleCount;
import cn.telroto.lark.bean.ClueDetailResponse;
import cn.telroto.lark.bean.ContentField;
import cn.telroto.lark.bean.ContractBean;
import cn.telroto.lark.bean.ContractListBean;
import cn.telroto.lark.bean.ContractSingleBean;
import cn.telroto.lark.bean.CreditAuditReponse;
import cn.telroto.lark.bean.DraftListResponse;
import cn.telroto.lark.bean.EmptyBean;
import cn.telroto.lark.bean.FacesignInfoBean;
import cn.telroto.lark.bean.FacesignListBean;
import cn.telroto.lark.bean.FormalCustomerBean;
import cn.telroto.lark.bean.FormalCustomerResponse;
import cn.telroto.lark.bean.MyPieData;
import cn.telroto.lark.bean.OrderCustomeListBean;
import cn.telroto.lark.bean.OrderDetailResponse;
import cn.telroto.lark.bean.Params;
import cn.telroto.lark.bean.PayplanBean;
import cn.telroto.lark.bean.PreviewContractBean;
import cn.telroto.lark.bean.ProcessMonitorBean;
import cn.telroto.lark.bean.ProductBean;
import cn.telroto.lark.bean.ProductDetailResponse;
import cn.telroto.lark.bean.ProductModelParamResponse;
import cn.telroto.lark.bean.QueryClueClientResponse;
import cn.telroto.lark.bean.RiskInfoBean;
import cn.telroto.lark.bean.RiskReportBean;
import cn.telroto.lark.bean.SaveDraftResponse;
import cn.telroto.lark.bean.SelectRemoteResponse;
import cn.telroto.lark.bean.SevicesRecordContentBean;
import cn.telroto.lark.bean.TaskBean;
import cn.telroto.lark.bean.TaskCountBean;
import cn.telroto.lark.bean.UrlCodeBean;
import cn.telroto.lark.bean.WorkFlowDetail;
import cn.telroto.lark.bean.WorkFlowResponse;
import cn.telroto.lark.bean.WorkflowDisplayData;
import cn.telroto.lark.bean.body.CancelJinjianBody;
import cn.telroto.lark.bean.body.ClueListBody;
import cn.telroto.lark.bean.body.LoanforecastBody;
import cn.telroto.lark.bean.body.OcrBody;
import cn.telroto.lark.bean.body.OrderCustonmerBody;
import cn.telroto.lark.bean.body.PageBody;
import cn.telroto.lark.bean.body.RequestListCommonBody;
import cn.telroto.lark.bean.body.ServicesInvokeBody;
import cn.telroto.lark.bean.body.TaskFlowBody;
import cn.telroto.lark.bean.body.TaskTodoBody;
import cn.telroto.lark.bean.body.WorkflowFormRequestBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Only an interface. Retrofit.create supplies the implementation and rejects a method whose
 * annotations don't form a valid request when that method is first used.
 */
public interface LarkService {
    /**
     * orderId fills the path segment and is percent-encoded. A null value throws
     * IllegalArgumentException while the request is built, so nothing is sent.
     */
    @GET("/larkcar/workflow/form/detail/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<WorkFlowDetail>> getWorkFlowDetail(@Path("orderId") String orderId);

    /**
     * activityName is a query parameter, so a null value drops it from the URL and only the order
     * id is sent.
     */
    @GET("/larkcar/order/log/table/list/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ProcessMonitorBean>> processMonitor(@Path("orderId") String orderId, @Query("activityName") String activityName);


    /**
     * The int id becomes its decimal text in the path, so 12 yields /product/fee/detail/12.
     * queryGpsList takes the id the same way, while queryProductDetail takes it as a String.
     */
    @GET("/product/fee/detail/{productId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<SelectRemoteResponse>> queryFeeList(@Path("productId") int prodcutId);

    @GET("/product/{productId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ProductDetailResponse>> queryProductDetail(@Path("productId") String productId);

    @Headers({"urlname:lark"})
    @POST("/clue/list")
    Observable<HttpResponse<QueryClueClientResponse>> queryClue(@Body ClueListBody clueListBody);


    /**
     * The clue goes out as a flat string-to-string map, so the caller must turn every value into
     * text before calling. updateClue and startCreditAudit use the same map shape.
     */
    @Headers({"urlname:lark"})
    @POST("/clue")
    Observable<HttpResponse<EmptyBean>> enteringClew(@Body HashMap<String, String> data);


    /**
     * A plain DELETE with no body, so the clue id travels only in the path.
     */
    @DELETE("/clue/{clueId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> deleteClueClient(@Path("clueId") String clueId);

    @GET("/product/gps/detail/{productId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<SelectRemoteResponse>> queryGpsList(@Path("productId") int prodcutId);

    /**
     * A null bankName removes the parameter entirely rather than sending an empty name.
     */
    @GET("/bank/banklistByName")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<SelectRemoteResponse>> queryBankList(@Query("bankName") String bankName);

    /**
     * Both values are path segments, so a branch name with a slash or a space is percent-encoded
     * and cannot split the path; a space becomes %20.
     */
    @GET("/bank/branch/{bankId}/{branchBankName}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<SelectRemoteResponse>> queryBranchBankList(@Path("bankId") String bankId, @Path("branchBankName") String branchBankName);


    @GET("/clue/{clueId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ClueDetailResponse>> queryClueDetail(@Path("clueId") String clueId);

    /**
     * orderId is dropped when null, but the primitive int productId is always present because it
     * cannot be null.
     */
    @GET("/model/params")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ProductModelParamResponse>> queryProductModelParams(@Query("orderId") String orderId, @Query("productId") int productId);



    /**
     * Takes no arguments, so the brand list is fetched without any filter.
     */
    @GET("/car/brand")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<SelectRemoteResponse>> queryCarBrand();

    /**
     * Paging travels inside the PageBody request body, unlike getDraftList and
     * queryFormalCustomer, which send it as query parameters.
     */
    @Headers({"urlname:lark"})
    @POST("/product/list")
    Observable<HttpResponse<ProductBean>> productList(@Body PageBody body);

    /*
     查询订单详情，传orderId
    */
    @GET("/larkcar/order/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<OrderDetailResponse>> queryOrderDetail(@Path("orderId") String orderId);

    //查询远程列表用
    @GET
    @Headers({"urlname:lark"})
    Observable<HttpResponse<SelectRemoteResponse>> querySelectRemote(@Url String url, @Query("keyword") String keyword);

    /**
     * Either query string is dropped from the URL if it is passed as null.
     */
    @GET("/larkcar/cluechannel/urlcode")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<UrlCodeBean>> getUrlCode(@Query("businessType") String businessType, @Query("clueSource") String clueSource);

    @GET("/larkcar/workflow/task/total")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<TaskCountBean>> getTaskCount();


    /**
     * Each list element becomes its own types parameter, so a two-element list yields types twice
     * and an empty list sends none. The Java parameter is named sendNos but is sent under the key
     * types.
     */
    @GET("/larkcar/customer/riskreports/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> BuildRiskReports(@Path("orderId") String orderId, @Query("types") List<String> sendNos);

    /**
     * The map is the PUT body, so, as with enteringClew, every value must already be a string.
     */
    @Headers({"urlname:lark"})
    @PUT("/pc/clue/review")
    Observable<HttpResponse<CreditAuditReponse>> startCreditAudit(@Body HashMap<String, String> body);

    /**
     * pageNum and pageSize are primitives and are always sent, while customerName is dropped when
     * null.
     */
    @GET("/customer/list")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<FormalCustomerResponse>> queryFormalCustomer(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("customerName") String customerName);

    //我的订单
    @Headers({"urlname:lark"})
    @POST("/larkcar/order/mylist")
    Observable<HttpResponse<TaskBean>> myOrderList(@Body TaskTodoBody body);

    //待办工单任务
    @Headers({"urlname:lark"})
    @POST("/larkcar/workflow/task/status/todo")
    Observable<HttpResponse<TaskBean>> taskTodoList(@Body TaskTodoBody body);

    //已办工单任务
    @Headers({"urlname:lark"})
    @POST("/larkcar/workflow/task/status/done")
    Observable<HttpResponse<TaskBean>> taskDoneList(@Body TaskTodoBody body);


    //修改线索时候用的。
    @Headers({"urlname:lark"})
    @PUT("/clue/status")
    Observable<HttpResponse<EmptyBean>> changeClueStatus(@Query("clueId") String clueId);


    //修改线索时候用的。
    @Headers({"urlname:lark"})
    @PUT("/clue/info")
    Observable<HttpResponse<EmptyBean>> updateClue(@Body HashMap<String, String> body);


    //获取表单初始数据
    @Headers({"urlname:lark"})
    @POST("/larkcar/workflow/form")
    Observable<HttpResponse<WorkFlowResponse>> queryWorkflowForm(@Body WorkflowFormRequestBody body);

    //提交申请
    @Headers({"urlname:lark"})
    @POST("/larkcar/process/{processDefinitionId}")
    Observable<HttpResponse<EmptyBean>> startWorkflowForm(@Path("processDefinitionId") String processDefinitionId,
                                                          @Body HashMap<String, Object> map);

    //查询入件封面信息
    @GET("/larkcar/workflow/incoming/displaydata/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<WorkflowDisplayData>> queryWorkflowDisplayData(@Path("orderId") String orderId);


    //查询带草稿的工单
    @Headers({"urlname:lark"})
    @POST("/larkcar/workflow/form/{taskId}")
    Observable<HttpResponse<WorkFlowResponse>> workFlowFormTask(@Path("taskId") String taskId,
                                                                @Body TaskFlowBody body);

    //回收任务
    @GET("/larkcar/workflow/task/claim/cancel/{taskId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> cancelClaimTask(@Path("taskId") String taskId,@Query("orderId") String orderId);

    //撤销任务
    @GET("/larkcar/workflow/task/cancel/{taskId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> withdrawTask(@Path("taskId") String taskId, @Query("processInstanceId") String processInstanceId);

    //认领任务
    @GET("/larkcar/workflow/task/claim/{taskId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> workFlowClaimTask(@Path("taskId") String taskId,@Query("orderId") String orderId);


    //提交工单
    @POST("/larkcar/task/{taskId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> finishTask(@Path("taskId") String taskId, @Body HashMap<String, Object> body);


    //OCR识别接口
    @POST("/larkcar/ocr")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<Params>> ocr(@Body OcrBody body);

    //饼图数据
    @Headers({"urlname:lark"})
    @GET("/larkcar/ordercover/orderdetail")
    Observable<HttpResponse<MyPieData>> pieData();

    //保存草稿
    @Headers({"urlname:lark"})
    @POST("/larkcar/order/draft")
    Observable<HttpResponse<SaveDraftResponse>> saveDraft(@Body HashMap<String, Object> map);

    //草稿件列表
    @Headers({"urlname:lark"})
    @GET("/larkcar/order/draftlist")
    Observable<HttpResponse<DraftListResponse>> getDraftList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    //删除草稿
    @DELETE("/larkcar/order/draft")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> deleteDraft(@Query("draftsNo") String draftsNo);

    /*
    * 还款计划
    * */
    @GET("/larkcar/order/payplan/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<PayplanBean>> payplan(@Path("orderId") String orderId);

    /**
     * orderContractList and settlecontract take the same order id path form and share the
     * ContractListBean response type; they differ only in the path called.
     */
    @GET("/larkcar/order/contract/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ContractListBean>> orderContractList(@Path("orderId") String orderId);

    /**
     * The paging ints are always sent, and customerName is left out of the URL when null.
     */
    @GET("/larkcar/order/ordercontract")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ContractBean>> orderContract(@Query("customerName")String customerName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path
     * instead of the host root. With a base URL that has a path prefix, it therefore reaches a
     * different URL than the slash-led paths.
     */
    @GET("larkcar/order/notifycontract/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<UrlCodeBean>> generateContract(@Path("orderId") String orderId);

    @GET("/larkcar/order/settlecontract/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ContractListBean>> settlecontract(@Path("orderId") String orderId);

    /**
     * This call is keyed by a contract id in the path rather than the order id its neighbours use.
     */
    @GET("/larkcar/order/signperson/{contractId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ContractSingleBean>> sign(@Path("contractId") String contractId);

    /**
     * The String-to-Object map is handed to the converter unchanged, so each value is written
     * according to its runtime type.
     */
    @Headers({"urlname:lark"})
    @POST("/larkcar/workflow/task/stash")
    Observable<HttpResponse<EmptyBean>> saveToStash(@Body HashMap<String, Object> map);

    //视频面签接口
    @Headers({"urlname:lark"})
    @POST("/larkcar/order/myvediolist")
    Observable<HttpResponse<FacesignListBean>> myVedioList(@Body RequestListCommonBody body);

    /**
     * Like generateContract, this path has no leading slash and is resolved relative to the base
     * URL's path. The contract id goes in the query here, not the path.
     */
    @GET("larkcar/h5/contracturlcode")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<UrlCodeBean>> sendContractInfo(@Query("contractId") String contractId);

    //预览合同
    @Headers({"urlname:lark"})
    @POST("/larkcar/contract/showPdf")
    Observable<HttpResponse<PreviewContractBean>> previewContract(@Body HashMap<String, Object> map);

    //获取客户风险信息接口
    @GET("/customer/riskinfo/{customerId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<RiskInfoBean>> riskInfo(@Path("customerId") String customerId);

    /**
     * Two required path segments plus an optional taskId. A null taskId is omitted, but a null
     * path value throws before sending.
     */
    @GET("/larkcar/order/process/details/{orderId}/{processInstanceId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ContentField>> processDetails(@Path("orderId") String orderId, @Path("processInstanceId") String processInstanceId, @Query("taskId") String taskId);

    @GET("/customer/baseinfo/{customerId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<BaseInformationBean>> customerBaseinfo(@Path("customerId") String customerId);

    //客户列表接口
    @POST("/larkcar/order/customerlist")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<OrderCustomeListBean>> orderCustomerList(@Body OrderCustonmerBody body);

    /**
     * The payload is read as a bare map from string keys to Boolean values, so the keys are
     * whatever the response contains.
     */
    @GET("/larkcar/services/risk/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<Map<String,Boolean>>> servicesRisk(@Path("orderId") String orderId );

    //取消或暂停进件
    @HTTP(method = "DELETE", path = "/larkcar/workflow/process/{orderId}", hasBody = true)
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> cancelJinjian(@Path("orderId") String orderId, @Body CancelJinjianBody body);

    @GET("/larkcar/riskreport/{orderId}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<RiskReportBean>> RiskReport(@Path("orderId") String orderId);


    /**
     * 面签信息
     */
    @GET("/larkcar/workflow/facesign/{orderNo}")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<FacesignInfoBean>> facesignInfo(@Path("orderNo")String orderNo);

    /**
     * servicesType is a primitive and is always sent, while orderId drops out of the URL when
     * null.
     */
    @GET("/larkcar/thirddata/available/services")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<SevicesRecordContentBean>> OrderAvailableService(@Query("orderId")String orderId, @Query("servicesType")int servicesType);


    /**
     * 调用第三方服务
     */
    @POST("/larkcar/thirddata/services/invoke")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<EmptyBean>> ServiceInvoke(@Body ServicesInvokeBody body);

    /**
     * 认领任务管理
     */

    @GET("/larkcar/workflow/task/todo/claimandhandle")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<ClaimandHandleCount>> ClaimandHandle();


    /**
     * 获取客户订单信息
     */
    @GET("/larkcar/formalcustomer/{cardNo}/orderstastics")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<FormalCustomerBean>> FormalCustomer(@Path("cardNo")String cardNo);



    /*
    * 计算贷后费用
    * */
    @POST("/expectpay")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<CalculateFinanceResponse>> calculateAfterFormula(@Body HashMap<String, Object> map);


    /*
     * 计算融资金额
     * */
    @POST("/expectrepay")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<CalculateFinanceResponse>> calculateFinanceAmount(@Body HashMap<String, Object> map);

    /*
     * 查询产品参数和费用
     * */
    @GET("/calculate/paramandfee")
    @Headers({"urlname:lark"})
    Observable<HttpResponse<HashMap<String, String>>> getParamAndFee(@Query("productId") String  productId, @Query("orderId")String orderId);

    /*
     * 贷款测算
     * */
    @Headers({"urlname:lark"})
    @POST("/plc/financeplan/loanforecast")
    Observable<HttpResponse<CalculateBean>> loanforecast(@Body LoanforecastBody body);


}
