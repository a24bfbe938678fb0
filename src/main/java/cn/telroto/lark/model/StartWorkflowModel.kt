/*
 * Gathers the network calls used around a workflow form: querying the form, stashing and saving
 * drafts, starting and finishing tasks, OCR, remote select lookups, finance calculation, contract
 * preview and file upload. Each method gets a LarkService from RetrofitManager on every call, or a
 * BaseApi for uploads, and returns the Observable untouched, so threading, subscription and error
 * handling belong to the caller. Most payloads are untyped HashMap<String, Any> values passed
 * through as given, so their keys are fixed only by whoever builds them.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseApi
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.FormalCustomerBean
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.PreviewContractBean
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.OcrBody
import cn.telroto.lark.bean.body.WorkflowFormRequestBody
import cn.telroto.lark.contract.StartWorkflowContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

import java.io.File
import java.net.URLEncoder
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class StartWorkflowModel : StartWorkflowContract.Model {
    /**
     * Stashing and saving a draft take the same map type but call different endpoints, and only
     * saveDraft returns a SaveDraftResponse.
     */
    override fun saveToStash(hashMap: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).saveToStash(hashMap)

    override fun saveDraft(hashMap: java.util.HashMap<String, Any>): Observable<HttpResponse<SaveDraftResponse>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).saveDraft(hashMap)

    override fun formalCustomerModel(cardNo: String): Observable<HttpResponse<FormalCustomerBean>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).FormalCustomer(cardNo)

    /**
     * The task id is sent apart from the body map, which is forwarded as is.
     */
    override fun finishTaskManager(taskId: String, body: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).finishTask(taskId, body)

    override fun ocrManager(body: OcrBody): Observable<HttpResponse<Params>>
            = RetrofitManager.getInstance().createService(LarkService::class.java).ocr(body)

    override fun startWorkflowForm(processDefinitionId: String, requestBody: HashMap<String, Any>):
            Observable<HttpResponse<EmptyBean>> = RetrofitManager.getInstance()
            .createService(LarkService::class.java).startWorkflowForm(processDefinitionId, requestBody)

    override fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>> {
        // The part is typed multipart/form-data and reads the file only when the request is
        // written, so the file must exist and stay readable until then.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The form field is named file and the filename is URL-encoded as UTF-8, so a name like a
        // b.jpg is sent as a+b.jpg.
        val part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), requestBody)
        return RetrofitManager.getInstance().createService(BaseApi::class.java).upLoad(part)
    }

    /**
     * The endpoint url and keyword are passed straight to the service with no encoding here.
     */
    override fun querySelectRemote(url: String, keyword: String): Observable<HttpResponse<SelectRemoteResponse>> =
            RetrofitManager.getInstance().createService(LarkService::class.java).querySelectRemote(url, keyword)

    override fun getWorkflowForm(requestBody: WorkflowFormRequestBody): Observable<HttpResponse<WorkFlowResponse>> =
            RetrofitManager.getInstance().createService(LarkService::class.java).queryWorkflowForm(requestBody)

    override fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>> =
            RetrofitManager.getInstance().createService(LarkService::class.java).calculateFinanceAmount(hashMap)

    override fun previewContract(hashMap: HashMap<String, Any>): Observable<HttpResponse<PreviewContractBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java).previewContract(hashMap)

}
