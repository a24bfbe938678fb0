/*
 * Presenter for the order approval detail screen: each method builds a request through the model,
 * sends it with RetrofitManager, registers the subscription with rxManager and reports non-null
 * results back to the view through matching callbacks. Form data is first flattened into a request
 * map by the inherited getMapData from the OCR values, the parameter values, the field list and
 * the grouped form models. The map is then enriched with order or draft keys before it is sent.
 * Recognition is chained so that a successful ocr call triggers upLoad for slot 0. The two map
 * helpers at the end build a map and hand it to calculateAfterFormula or calculateFinance.
 */
package cn.telroto.lark.presenter

import android.graphics.BitmapFactory

import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProductDetailResponse
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.body.OcrBody
import cn.telroto.lark.contract.OrderExaminDetailContract
import cn.telroto.lark.model.OrderExaminDetailModel
import cn.telroto.lark.utils.Base64Utile
import cn.telroto.lark.utils.LarkConstant

import com.apkfuns.logutils.LogUtils
import com.google.gson.Gson

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * 工单审批详情
 */
class OrderExaminDetailPresenter : BaseFormPresenter<OrderExaminDetailContract.View, OrderExaminDetailModel>
(), OrderExaminDetailContract.Presenter {

    override fun saveToStash(orderId: String, ocrHashMap: HashMap<String, String>, paramsHashMap: HashMap<String, String>, fieldList: List<Field>, hashmap: HashMap<String, FormModelList>) {
        // The first argument is false here and true only in finishTask; the caller's grouped form
        // models are passed through unchanged.
        val mapData = getMapData(false, ocrHashMap, paramsHashMap, fieldList, hashmap)
        LogUtils.d(Gson().toJson(mapData))
        // An empty orderId leaves the key out of the map entirely rather than sending an empty
        // value.
        if (orderId.isNotEmpty()) {
            mapData!!["order_orderId"] = orderId
        }
        // The view passed to the listener is the only feedback path; nothing is reported to the
        // view here beyond the success callback.
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.saveToStash(mapData!!), object : RxObserverListener<EmptyBean>(mView) {
            override fun onSuccess(result: EmptyBean?) {
                mView.saveToStashSuccess()
            }
        }))
    }

    override fun finishTask(ocrData: HashMap<String, String>, paramsData: HashMap<String, String>, taskId: String, list: List<Field>, orderId: String, needCalcuVisible: Boolean) {
        LogUtils.d(Gson().toJson(list))
        // An empty map is passed for the grouped form models, so only the OCR values, the
        // parameter values and the field list feed the submitted map.
        val mapData = getMapData(true, ocrData, paramsData, list, HashMap())
        // When getMapData yields null, nothing is sent and no loading indicator is shown.
        if (mapData != null) {
            if (needCalcuVisible) {
                // The flag is added only when requested; when needCalcuVisible is false the key is
                // absent rather than set to false.
                mapData[LarkConstant.CALCUVISIBLE] = "true"
            }
            // Unlike saveToStash, the order id is always written, even when it is an empty string.
            mapData["order_orderId"] = orderId
            mView.showLoading()
            rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.finishTaskManager(taskId, mapData), object : RxObserverListener<EmptyBean>(mView) {
                override fun onSuccess(result: EmptyBean?) {
                    mView.finishTaskSuccess()
                }
            }))
        }
    }

    override fun saveDraft(draftsNo: String, ocrHashMap: HashMap<String, String>, paramsHashMap: HashMap<String, String>, fieldList: List<Field>, hashmap: HashMap<String, FormModelList>) {
        val mapData = getMapData(false, ocrHashMap, paramsHashMap, fieldList, hashmap)
        // A non-empty draftsNo is sent back under its own key. With an empty one, the key is
        // omitted from the request.
        if (draftsNo.isNotEmpty()) {
            mapData!!["draftsNo"] = draftsNo
        }
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.saveDraft(mapData!!), object : RxObserverListener<SaveDraftResponse>(mView) {
            override fun onSuccess(result: SaveDraftResponse?) {
                // The view is told of success only when the response body is non-null.
                result?.let {
                    mView.saveDraftSuccess(result)
                }
            }
        }))
    }

    override fun getParamAndFee(productId: String, orderId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getParamAndFee(productId, orderId),
                object : RxObserverListener<HashMap<String, String>>(mView) {
                    override fun onSuccess(result: HashMap<String, String>?) {
                        if (result != null) {
                            mView.getParamAndFeeSuccess(result)
                        }
                    }
                }))
    }

    override fun ocr(idCardSide: String, interfaceCode: String, file: File) {
        // The image file is decoded to a Bitmap and sent inline as a Base64 string inside OcrBody,
        // together with the card side and interface code.
        val decodeFile = BitmapFactory.decodeFile(file.path)
        val base64 = Base64Utile.getInstance().encodeBitmap(decodeFile)
        val body = OcrBody(idCardSide, base64, interfaceCode)
        mView.showLoading()
        // This listener gets no view, unlike the others, so hiding the loading indicator is done
        // here by hand on both failure paths and on a null result.
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.ocrManager(body), object : RxObserverListener<Params>() {
            override fun onSuccess(result: Params?) {
                if (result != null) {
                    // The view receives both the recognised fields and the source file.
                    mView.ocrResult(result, file)
                    // The photo is uploaded only after recognition returns a non-null result.
                    upLoad(0, file)
                } else {
                    mView.hideLoading()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoading()
            }

            override fun onBusinessError(errorBean: ErrorBean) {
                super.onBusinessError(errorBean)
                mView.hideLoading()
            }
        }))

    }

    override fun queryNationalDict(code: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.queryNationalDict(code),
                object : RxObserverListener<DataDictionaryBean>(mView) {
                    override fun onSuccess(result: DataDictionaryBean?) {
                        if (result != null) {
                            mView.getNationalDictSuccess(result)
                        }
                    }
                }))
    }

    /**
     * The index is echoed back in uploadSuccess so the view can match the response to the slot
     * that started it, for example 0 for the OCR photo.
     */
    override fun upLoad(index: Int, file: File) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.upLoadManager(file), object : RxObserverListener<UploadResultBean>(mView) {
            override fun onSuccess(result: UploadResultBean?) {
                // The result is forwarded even when null, unlike most other callbacks in this
                // class.
                mView.uploadSuccess(index, result)
            }
        }))
    }

    override fun querySelectRemote(position: Int, url: String, keyword: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.querySelectRemote(url, keyword), object : RxObserverListener<SelectRemoteResponse>(mView) {
            override fun onSuccess(result: SelectRemoteResponse?) {
                if (result != null) {
                    // The position is returned unchanged so the caller can fill the list item that
                    // issued the keyword search.
                    mView.getSelectRemoteSuccess(position, result)
                }
            }
        }))
    }

    override fun calculateFinance(hashMap: HashMap<String, Any>) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.calculateFinance(hashMap),
                object : RxObserverListener<CalculateFinanceResponse>(mView) {
                    override fun onSuccess(result: CalculateFinanceResponse?) {
                        // The indicator is hidden before the null check, so it clears even when
                        // the body is null and no success callback follows.
                        mView.hideLoading()
                        if (result != null) {
                            mView.calculateFinanceSuccess(result)
                        }
                    }
                }))
    }

    override fun calculateAfterFormula(hashMap: HashMap<String, Any>) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.calculateAfterFormula(hashMap),
                object : RxObserverListener<CalculateFinanceResponse>(mView) {
                    override fun onSuccess(result: CalculateFinanceResponse?) {
                        // The indicator is hidden before the null check, so a null body still
                        // clears it while calling nothing else.
                        mView.hideLoading()
                        if (result != null) {
                            mView.calculateAfterFormulaSuccess(result)
                        }
                    }
                }))
    }
    override fun queryProductDetail(productId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.queryProductDetail(productId),
                object : RxObserverListener<ProductDetailResponse>(mView) {
                    override fun onSuccess(result: ProductDetailResponse?) {
                        if (result != null) {
                            // Only the content of the response reaches the view, not the whole
                            // response object.
                            mView.getProductDetailSuccess(result.content!!)
                        }
                    }
                }))
    }

    /**
     * 计算后公式
     */
    fun calculateAfterFormulaMap(ocrData: HashMap<String, String>, paramsData: HashMap<String, String>, list: List<Field>) {
        // Null is passed for the grouped form models, so only the OCR values, the parameter values
        // and the field list are used; a null map sends no request.
        val mapData = getMapData(false, ocrData, paramsData, list, null)
        if (mapData != null)
            calculateAfterFormula(mapData)
    }

    /**
     * 计算
     */
    fun calculateForMap(ocrData: HashMap<String, String>, paramsData: HashMap<String, String>, hashmap: HashMap<String, FormModelList>) {
        // An empty field list is passed, so the map comes from the OCR values, the parameter
        // values and the grouped form models alone.
        val mapData = getMapData(false, ocrData, paramsData, ArrayList(), hashmap)

        if (mapData != null)
            calculateFinance(mapData)
    }
}
