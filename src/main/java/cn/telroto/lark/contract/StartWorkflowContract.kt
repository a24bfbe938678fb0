/*
 * Declares the workflow form screen as a model-view-presenter contract. Model lists the network
 * calls, each an RxJava Observable of HttpResponse. Presenter lists the actions the screen asks
 * for, and View lists the callbacks that report their outcomes. Presenter methods take the form
 * state as separate pieces (OCR map, params map, field list, form-model map), while the matching
 * Model calls take one HashMap body, so a Presenter must merge those pieces into a single map.
 * Some Presenter arguments, such as a position or a File, are not sent to the Model and reappear
 * in a View callback.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.FormalCustomerBean
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.PreviewContractBean
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.OcrBody
import cn.telroto.lark.bean.body.WorkflowFormRequestBody

import io.reactivex.Observable

import java.io.File

interface StartWorkflowContract {

    interface Model : BaseModel {
        fun getWorkflowForm(requestBody: WorkflowFormRequestBody):
                Observable<HttpResponse<WorkFlowResponse>>

        /**
         * The process definition id is passed apart from the body, and the body is a free-form map
         * of form values rather than a typed request.
         */
        fun startWorkflowForm(
            processDefinitionId: String,
            requestBody: HashMap<String, Any>
        ): Observable<HttpResponse<EmptyBean>>

        fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>>

        fun formalCustomerModel(cardNo: String): Observable<HttpResponse<FormalCustomerBean>>

        //选择联想搜索
        fun querySelectRemote(
            url: String,
            keyword: String,

            ): Observable<HttpResponse<SelectRemoteResponse>>

        fun ocrManager(body: OcrBody): Observable<HttpResponse<Params>>

        fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>>

        fun saveToStash(hashMap: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>>

        /**
         * Unlike saveToStash, which yields EmptyBean, a draft save returns a SaveDraftResponse.
         */
        fun saveDraft(hashMap: HashMap<String, Any>): Observable<HttpResponse<SaveDraftResponse>>

        /**
         * Completes an existing task by its id, whereas startWorkflowForm begins a new one from a
         * process definition id.
         */
        fun finishTaskManager(
            taskId: String,
            body: HashMap<String,Any>): Observable<HttpResponse<EmptyBean>>

        fun previewContract(hashMap: HashMap<String, Any>): Observable<HttpResponse<PreviewContractBean>>

    }

    interface View : IBaseView {
        fun getWorkflowFormSuccess(response: WorkFlowResponse)
        fun getWorkflowFormFailed(error: String)
        fun startWorkflowFormSuccess()
        fun startWorkflowFormFailed(error: String)
        fun calculateFinanceSuccess(response: CalculateFinanceResponse)
        /**
         * A single callback covers both states: show chooses whether the dialog appears, and title
         * and content give its text.
         */
        fun formalCustomerDialog(show: Boolean, title: String, content: String)
        /**
         * The Model request carries no position, so the Presenter keeps the one given to
         * querySelectRemote and passes it back here to mark which field the results belong to.
         */
        fun getSelectRemoteSuccess(position: Int, response: SelectRemoteResponse)
        /**
         * The File given to ocr comes back beside the parsed Params, since ocrManager receives
         * only an OcrBody.
         */
        fun ocrResult(dataBean: Params, file: File)
        fun uploadSuccess(nextIndex: Int, result: UploadResultBean?)
        fun previewContractSuccess(previewContractBean: PreviewContractBean)
        fun saveToStashSuccess()
        fun saveDraftSuccess(response: SaveDraftResponse)
        fun finishTaskSuccess()
    }

    interface Presenter {
        fun queryWorkflowForm(requestBody: WorkflowFormRequestBody)
        fun startWorkflowForm(
            droftsNo: String,
            ocrData: HashMap<String, String>,
            paramsData: HashMap<String, String>,
            processDefinitionId: String,
            clueId: String,
            list: List<Field>,
            map: HashMap<String, FormModelList>
        )

        fun calculateFinance(hashMap: HashMap<String, Any>)
        /**
         * Receives the whole form, while formalCustomerModel needs only a card number, so the
         * number has to be taken from this map first.
         */
        fun formalCustomer(formList: LinkedHashMap<String, FormModelList>)
        fun querySelectRemote(position: Int, url: String, keyword: String)
        fun ocr(idCardSide: String, interfaceCode: String, file: File)
        fun upLoad(index: Int, file: File)
        fun previewContract(
            ocrHashMap: HashMap<String, String>,
            paramsHashMap: HashMap<String, String>,
            fieldList: List<Field>,
            hashmap: HashMap<String, FormModelList>)

        fun saveToStash(
            orderId: String,
             ocrHashMap: HashMap<String, String>,
             paramsHashMap: HashMap<String, String>,
             fieldList: List<Field>,
             hashmap: HashMap<String, FormModelList>)

        fun saveDraft(
            draftsNo: String,
            ocrHashMap: HashMap<String, String>,
            paramsHashMap: HashMap<String, String>,
            fieldList: List<Field>,
            hashmap: HashMap<String, FormModelList>)

        fun finishTask(
            ocrData: HashMap<String, String>,
            paramsData: HashMap<String, String>,
            taskId:String,
            list:List<Field>,
            map:HashMap<String,FormModelList>,
            orderId:String)
    }

}
