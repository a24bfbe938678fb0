/*
 * Drives the workflow form screen. Each method builds a request from the view's form data, sends
 * it through RetrofitManager, registers the subscription with rxManager, and reports the outcome
 * back to the view. Form submissions go through getMapData from BaseFormPresenter, which is called
 * with false for stash, draft and contract preview, and with true for starting or finishing a
 * task. When recognition returns a result, ocr chains into upLoad for the same file, so the
 * loading shown by ocr carries on into the upload. Most listeners are built with mView, and most
 * requests show loading on the view first.
 */
package cn.telroto.lark.presenter

import android.graphics.BitmapFactory
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.FormalCustomerBean
import cn.telroto.lark.bean.FormalCustomerContent
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.PreviewContractBean
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.OcrBody
import cn.telroto.lark.bean.body.WorkflowFormRequestBody
import cn.telroto.lark.contract.StartWorkflowContract
import cn.telroto.lark.model.StartWorkflowModel
import cn.telroto.lark.utils.Base64Utile
import cn.telroto.lark.utils.FileHelper
import cn.telroto.lark.utils.LarkConstant
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap

class StartWorkflowPresenter : BaseFormPresenter<StartWorkflowContract.View, StartWorkflowModel>(), StartWorkflowContract.Presenter {

    override fun saveToStash(orderId: String, ocrHashMap: HashMap<String, String>, paramsHashMap: HashMap<String, String>,
                             fieldList: List<Field>, hashmap: HashMap<String, FormModelList>) {
        mView.showLoading()
        val data = getMapData(false, ocrHashMap, paramsHashMap, fieldList, hashmap)
        // A non-empty orderId is added as order_orderId, while an empty one leaves the key out of
        // the map entirely.
        if (orderId.isNotEmpty()) {
            data!!["order_orderId"] = orderId
        }
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.saveToStash(data!!), object : RxObserverListener<EmptyBean>(mView) {

            override fun onSuccess(result: EmptyBean?) {
                mView.saveToStashSuccess()
            }
        }))
    }

    /**
     * Follows the same flow as saveToStash, but the id travels as draftsNo and the success
     * callback receives the SaveDraftResponse, which is skipped when null.
     */
    override fun saveDraft(draftsNo: String, ocrHashMap: HashMap<String, String>, paramsHashMap: HashMap<String, String>,
                           fieldList: List<Field>, hashmap: HashMap<String, FormModelList>) {
        mView.showLoading()
        val data = getMapData(false, ocrHashMap, paramsHashMap, fieldList, hashmap)
        if (draftsNo.isNotEmpty()) {
            data!!["draftsNo"] = draftsNo
        }
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.saveDraft(data!!), object : RxObserverListener<SaveDraftResponse>(mView) {

            override fun onSuccess(result: SaveDraftResponse?) {
                result?.let { mView.saveDraftSuccess(it) }
            }
        }))
    }

    override fun formalCustomer(formList: LinkedHashMap<String, FormModelList>) {
        // Scans every form group for the field whose id is LarkConstant.CARDNO. The break only
        // leaves the current group, so if several groups hold that field, the last group's value
        // wins.
        var cardno: String? = null
        val formModelIterator = formList.iterator()
        while (formModelIterator.hasNext()) {
            val next = formModelIterator.next()
            for (field in next.value.fields) {
                if (field.id == LarkConstant.CARDNO) {
                    cardno = field.v
                    break
                }
            }
        }
        // When no group has the field, no lookup is made and the dialog opens with the flag false
        // and an empty title and text.
        if (cardno == null) {
            mView.formalCustomerDialog(false, "", "")
            return
        }
        // If the field exists but is empty, the method stops with a toast asking for the
        // customer's ID card number.
        if (cardno!!.isEmpty()) {
            mView.showShortToast("请输入客户的身份证号")
            return
        }
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.formalCustomerModel(cardno!!), object : RxObserverListener<FormalCustomerBean>(mView) {

            override fun onSuccess(result: FormalCustomerBean?) {
                result ?: return
                var relation = 0
                var tips = ""
                // Sums orderStatusCount over all entries and builds one line per status. For
                // example, counts 2 and 1 give a relation of 3 and two lines, each ending in
                // ";\n".
                for (content: FormalCustomerContent in result.content) {
                    relation += content.orderStatusCount
                    tips += content.orderStatusStr + content.orderStatusCount + "单;\n"
                }
                // substring drops the newline after the last line. The else branch runs only when
                // relation is non-zero, which needs at least one entry, so tips is never empty
                // when it is cut.
                val tipsString = if (relation == 0) "该客户为初次进件" else "该客户已关联${relation}个订单:\n" + tips.substring(0, tips.length - 1)
                val title = "确定提交？"
                mView.formalCustomerDialog(true, title, tipsString)
            }
        }))
    }

    override fun finishTask(ocrData: HashMap<String, String>, paramsData: HashMap<String, String>, taskId: String,
                            list: List<Field>, map: HashMap<String, FormModelList>, orderId: String) {
        // Nothing is sent when getMapData returns null. Otherwise order_orderId is always written,
        // even for an empty orderId, unlike in saveToStash.
        val data = getMapData(true, ocrData, paramsData, list, map)
        if (data != null) {
            data["order_orderId"] = orderId
            mView.showLoading()
            rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.finishTaskManager(taskId, data!!), object : RxObserverListener<EmptyBean>(mView) {
                override fun onSuccess(result: EmptyBean?) {
                    mView.finishTaskSuccess()
                }

            }))
        }
    }

    override fun queryWorkflowForm(requestBody: WorkflowFormRequestBody) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getWorkflowForm(requestBody), object : RxObserverListener<WorkFlowResponse>(mView) {
            override fun onSuccess(result: WorkFlowResponse?) {
                result?.let { mView.getWorkflowFormSuccess(it) }
            }
        }))
    }

    override fun ocr(idCardSide: String, interfaceCode: String, file: File) {

        // Decodes the image file to a bitmap and Base64-encodes it into an OcrBody together with
        // the card side and the interface code.
        val bitmap = BitmapFactory.decodeFile(file.path)
        val base64 = Base64Utile.getInstance().encodeBitmap(bitmap)
        val body = OcrBody(idCardSide, base64, interfaceCode)
        mView.showLoading()
        // This listener gets no mView, so the error overrides and a null result hide loading
        // themselves.
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.ocrManager(body), object : RxObserverListener<Params>() {

            override fun onSuccess(result: Params?) {
                result?.let {
                    mView.ocrResult(it, file)
                    // On a non-null result, the view gets the recognised Params and the file, and
                    // then the same file is uploaded with index 0.
                    upLoad(0, file)
                } ?: mView.hideLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoading()
            }

            override fun onBusinessError(errorBean: ErrorBean?) {
                super.onBusinessError(errorBean)
                mView.hideLoading()
            }
        }))

    }

    override fun upLoad(index: Int, file: File) {
        // A null size, or one above LarkConstant.FILE_MAX_SIZE, rejects the file before any
        // request is sent.
        val size = FileHelper.getFileSize(file)
        if (size == null || size > LarkConstant.FILE_MAX_SIZE) {
            mView.showShortToast("文件大小不能大于3M")
            // The loading shown by ocr before this upload would otherwise stay up.
            mView.hideLoading()
            return
        }
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.upLoadManager(file), object : RxObserverListener<UploadResultBean>(mView) {
            override fun onSuccess(result: UploadResultBean?) {
                // index is passed back unchanged with the upload result, which may be null.
                mView.uploadSuccess(index, result)
            }
        }))
    }

    override fun startWorkflowForm(droftsNo: String, ocrData: HashMap<String, String>, paramsData: HashMap<String, String>,
                                   processDefinitionId: String, clueId: String, list: List<Field>, map: HashMap<String, FormModelList>) {
        val data = getMapData(true, ocrData, paramsData, list, map)
        if (data != null) {
            // clueId and droftsNo are added only when non-empty, and processDefinitionId goes to
            // the model separately from the map.
            if (clueId.isNotEmpty()) {
                data["clueId"] = clueId
            }
            if (droftsNo.isNotEmpty()) {
                data["draftsNo"] = droftsNo
            }
            mView.showLoading()
            rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.startWorkflowForm(processDefinitionId, data), object : RxObserverListener<EmptyBean>(mView) {
                override fun onSuccess(result: EmptyBean?) {
                    mView.startWorkflowFormSuccess()
                }

                override fun onBusinessError(errorBean: ErrorBean?) {
                    super.onBusinessError(errorBean)
                    // Business errors also reach the view as startWorkflowFormFailed. A null
                    // errorBean or msg gives the text "null" through toString.
                    mView.startWorkflowFormFailed(errorBean?.msg.toString())
                }
            }))
        }
    }

    override fun querySelectRemote(position: Int, url: String, keyword: String) {
        // No loading is shown for this lookup, and position is handed back unchanged with a
        // non-null response.
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.querySelectRemote(url, keyword),
                object : RxObserverListener<SelectRemoteResponse>(mView) {
                    override fun onSuccess(result: SelectRemoteResponse?) {
                        result?.let {
                            mView.getSelectRemoteSuccess(position, it)
                        }
                    }
                }))
    }

    override fun calculateFinance(hashMap: HashMap<String, Any>) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.calculateFinance(hashMap),
                object : RxObserverListener<CalculateFinanceResponse>(mView) {
                    override fun onSuccess(result: CalculateFinanceResponse?) {
                        // hideLoading is called on success, business error, error and completion,
                        // so it can run more than once for a single request.
                        mView.hideLoading()
                        result?.let {
                            mView.calculateFinanceSuccess(it)
                        }
                    }

                    override fun onBusinessError(errorBean: ErrorBean?) {
                        super.onBusinessError(errorBean)
                        mView.hideLoading()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        mView.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }
                }))
    }

    override fun previewContract(ocrHashMap: HashMap<String, String>, paramsHashMap: HashMap<String, String>,
                                 fieldList: List<Field>, hashmap: HashMap<String, FormModelList>) {
        // Builds the non-task form map (false) and hides loading itself on success before passing
        // a non-null result to the view.
        val data = getMapData(false, ocrHashMap, paramsHashMap, fieldList, hashmap)
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.previewContract(data!!),
                object : RxObserverListener<PreviewContractBean>(mView) {
                    override fun onSuccess(result: PreviewContractBean?) {
                        mView.hideLoading()
                        result?.let { mView.previewContractSuccess(it) }
                    }
                }))
    }
}
