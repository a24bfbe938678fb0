/*
 * Contract for the detailed order review form. It shares most calls with OrderExaminContract and
 * adds post-formula calculation, parameters and fees per product and order, national dictionary
 * lookup, product detail, draft saving and stashing, all as Observables of HttpResponse. The View
 * has one success callback per request, and OCR results arrive together with the File that was
 * read. This contract has no process monitor call.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.ProductDetailResponse
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.body.OcrBody

import io.reactivex.Observable

import java.io.File

/**
 * 订单审核契约类
 */
interface OrderExaminDetailContract {
    interface Model : BaseModel {
        /**
         * Has the same parameter and response types as calculateFinance, but the View reports the
         * two through separate callbacks.
         */
        fun calculateAfterFormula(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>>
        fun calculateFinance(hashMap: HashMap<String, Any>): Observable<HttpResponse<CalculateFinanceResponse>>
        fun ocrManager(body: OcrBody): Observable<HttpResponse<Params>>
        fun querySelectRemote(url:String,keyword:String): Observable<HttpResponse<SelectRemoteResponse>>
        fun upLoadManager(file: File): Observable<HttpResponse<UploadResultBean>>
        /**
         * The response data is a String-to-String map, the same type that getParamAndFeeSuccess
         * receives.
         */
        fun getParamAndFee(productId: String, orderId: String): Observable<HttpResponse<HashMap<String, String>>>
        fun queryNationalDict(code: String): Observable<HttpResponse<DataDictionaryBean>>
        fun queryProductDetail(productId:String): Observable<HttpResponse<ProductDetailResponse>>
        fun finishTaskManager(taskId: String, body: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>>
        fun saveDraft(hashMap: HashMap<String, Any>): Observable<HttpResponse<SaveDraftResponse>>
        fun saveToStash(hashMap: HashMap<String, Any>): Observable<HttpResponse<EmptyBean>>
    }

    interface View : IBaseView {
        /**
         * Also receives a File, which lets the View tie the OCR result to its image.
         */
        fun ocrResult(dataBean: Params, file: File)
        fun getParamAndFeeSuccess(hashMap: HashMap<String, String>)
        fun calculateAfterFormulaSuccess(response:CalculateFinanceResponse)
        fun calculateFinanceSuccess(response:CalculateFinanceResponse)
        fun getNationalDictSuccess(dataDict: DataDictionaryBean)
        fun finishTaskSuccess()
        fun getSelectRemoteSuccess(position: Int, response: SelectRemoteResponse)
        fun uploadSuccess(nextIndex:Int, result: UploadResultBean?)
        /**
         * Receives a ProductBean.ContentBean, while queryProductDetail returns
         * ProductDetailResponse, so the implementation has to extract or convert the data.
         */
        fun getProductDetailSuccess(product:ProductBean.ContentBean)
        fun saveDraftSuccess(response: SaveDraftResponse)
        fun saveToStashSuccess()
    }
    interface Presenter {
        fun ocr(idCardSide: String, interfaceCode: String,file:File)
        fun getParamAndFee(productId: String, orderId: String)
        fun queryNationalDict(code: String)
        fun calculateAfterFormula(hashMap: HashMap<String, Any>)
        fun calculateFinance(hashMap: HashMap<String, Any>)
        fun querySelectRemote(position: Int, url:String,keyword:String)
        /**
         * saveDraft and saveToStash take the same maps and field list and differ only in a draft
         * number versus an order id. Their Model counterparts take one HashMap<String, Any>, so
         * the arguments have to be packed into it.
         */
        fun saveDraft(draftsNo: String, ocrHashMap: HashMap<String, String>, paramsHashMap: HashMap<String, String>,
                      fieldList: List<Field>, hashmap: HashMap<String, FormModelList>)
        /**
         * Unlike OrderExaminContract.finishTask, this takes no FormModelList map and adds
         * needCalcuVisible.
         */
        fun finishTask(ocrData: HashMap<String, String>, paramsData: HashMap<String, String>,
                       taskId: String, list: List<Field>, orderId: String,needCalcuVisible: Boolean)
        fun queryProductDetail(productId: String)
        fun upLoad(index: Int, file: File)
        fun saveToStash(orderId: String, ocrHashMap: HashMap<String, String>, paramsHashMap: HashMap<String, String>, fieldList: List<Field>, hashmap: HashMap<String, FormModelList>)
    }
}
