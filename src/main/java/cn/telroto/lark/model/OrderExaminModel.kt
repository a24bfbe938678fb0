/*
 * Supplies the network requests behind the order review screen. Each method gets a service from
 * RetrofitManager and returns its Observable without subscribing. Only getprocessMonitorManager
 * does work of its own: it reads the stored user record to build an activity name before the call.
 * The upload builds a multipart part, and the other methods forward their arguments unchanged.
 * Uploads go through BaseApi and every other request through LarkService.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.base.UserItem
import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseApi
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.body.OcrBody
import cn.telroto.lark.contract.OrderExaminContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

import java.io.File
import java.net.URLEncoder
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OrderExaminModel : OrderExaminContract.Model{

    /**
     * 查询远程地址获取
     */
    override fun querySelectRemote(url: String, keyword: String): Observable<HttpResponse<SelectRemoteResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).querySelectRemote(url, keyword)
    }
    /**
     * ocr
     */
    override fun ocrManager(body: OcrBody): Observable<HttpResponse<Params>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).ocr(body)
    }

    override fun getprocessMonitorManager(procInstId: String):  Observable<HttpResponse<ProcessMonitorBean>> {
        // The user record is read from SPUtil on every call, so the name follows whichever user is
        // stored at that moment.
        val spUserInformation: UserItem = SPUtil.getSpUserInformation()
        // The tenant id is appended to a fixed prefix, so tenant 12 gives PD_incoming_carLoan_12.
        val activityName = "PD_incoming_carLoan_${spUserInformation.tenantId}"
        return RetrofitManager.getInstance().createService(LarkService::class.java).processMonitor(procInstId, activityName)
    }

    /**
     * 完成进件任务
     */
    override fun finishTaskManager(taskId: String, body: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).finishTask(taskId, body)
    }
    /**
     * 上传文件
     */
    override fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>> {
        // Builds the same multipart upload as the detail model: the file's bytes go under the part
        // name file, with the filename URL-encoded as UTF-8.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), body)
        return RetrofitManager.getInstance().createService(BaseApi::class.java).upLoad(part)
    }
    /**
     *  获取金额
     */
    override fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>> {
        return RetrofitManager.getInstance().createService(LarkService::class.java).calculateFinanceAmount(hashMap)
    }
}
