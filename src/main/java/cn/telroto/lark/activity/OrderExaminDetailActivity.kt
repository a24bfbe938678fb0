/*
 * Shows one page of a multi-page form whose field lists live in the shared
 * FormConstant.formDetailList map, keyed by resultId and walked in key order through currentIndex.
 * Field edits and focus changes reach this activity through adapter callbacks, which start a 200
 * ms timer on mHandle; when it fires, factorDetection re-evaluates each field's formula and its
 * show, read-only and required factors. Photo and file picks pass a storage-permission check and
 * then go to the presenter for OCR or upload. The results come back to ocrResult or uploadSuccess,
 * which write into the field at currentUpLoadPosition. Other presenter callbacks copy server
 * values into fields on every page and refresh the adapter. Closing the screen stamps a completion
 * status on the page's entry in formFieldList and returns the draft number to the caller.
 */
package cn.telroto.lark.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.SimpleWheelViewAdapter
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteContent
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.contract.OrderExaminDetailContract
import cn.telroto.lark.enums.WorkflowType
import cn.telroto.lark.model.OrderExaminDetailModel
import cn.telroto.lark.presenter.OrderExaminDetailPresenter
import cn.telroto.lark.utils.EntityHelper
import cn.telroto.lark.utils.FileHelper
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.FormConstant.formDetailList
import cn.telroto.lark.utils.FormConstant.formFieldList
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.LarkConstant.CALCUVISIBLE
import cn.telroto.lark.utils.LarkConstant.FORMULA_MODEL
import cn.telroto.lark.utils.LarkConstant.FORM_HIDDEN
import cn.telroto.lark.utils.LarkConstant.FORM_SLOT_AREA
import cn.telroto.lark.utils.LarkConstant.FORM_UPLOAD
import cn.telroto.lark.utils.LarkConstant.IS_EXAMINE
import cn.telroto.lark.utils.LarkConstant.OCR_BACK
import cn.telroto.lark.utils.LarkConstant.OCR_BANK_CARD
import cn.telroto.lark.utils.LarkConstant.OCR_DRIVING_LICENSE
import cn.telroto.lark.utils.LarkConstant.OCR_FRONT
import cn.telroto.lark.utils.LarkConstant.OCR_VEHICLE_LICENSE
import cn.telroto.lark.utils.LarkConstant.ORDER_PRODUCT_ID
import cn.telroto.lark.utils.LarkConstant.PHOTO_MULTIPLE
import cn.telroto.lark.utils.LarkConstant.PHOTO_URL_LIST
import cn.telroto.lark.utils.LarkConstant.READ_ONLY
import cn.telroto.lark.utils.LarkConstant.REQUEST_CODE
import cn.telroto.lark.utils.LarkConstant.REQUEST_FINISH
import cn.telroto.lark.utils.LarkConstant.REQUEST_PICTURE_SUCCESS
import cn.telroto.lark.utils.LarkConstant.REQUEST_SEARCH_SUCCESS
import cn.telroto.lark.utils.LarkConstant.REQUEST_TABLE_SUCCESS
import cn.telroto.lark.utils.LarkConstant.RESULT_BEAN
import cn.telroto.lark.utils.LarkConstant.RESULT_DROFTNO
import cn.telroto.lark.utils.LarkConstant.RESULT_ID
import cn.telroto.lark.utils.LarkConstant.RESULT_POSITION
import cn.telroto.lark.utils.LarkConstant.SELECT_REMOTE_POSITION
import cn.telroto.lark.utils.LarkConstant.SELECT_REMOTE_RESULT
import cn.telroto.lark.utils.LarkConstant.SHOW_AFTER_FORMULA_BUTTON
import cn.telroto.lark.utils.LarkConstant.SHOW_SAVE_BUTTON
import cn.telroto.lark.utils.LarkConstant.TASK_CONTENT
import cn.telroto.lark.utils.LarkConstant.TITLE
import cn.telroto.lark.utils.LarkConstant.WORKFLOW_FLAG
import cn.telroto.lark.utils.ListenerUtils
import cn.telroto.lark.utils.ScriptUtil
import cn.telroto.lark.widget.wheel.SingleWheelViewDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.io.Serializable

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_add_order_examin_detail.*

class OrderExaminDetailActivity : BaseMVPActivity<OrderExaminDetailPresenter, OrderExaminDetailModel>(),
    OrderExaminDetailContract.View, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemLongClickListener, ListenerUtils.AdapterCall,
    ListenerUtils.AdapterFocus {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_add_order_examin_detail
    }

    // Sends REQUEST_FINISH as the result code, whereas closeAndSave sends RESULT_OK together with
    // the draft number.
    override fun finishTaskSuccess() {
        showSuccessToast("审批成功")
        setResult(REQUEST_FINISH)
        finish()
    }

    override fun getNationalDictSuccess(dataDict: DataDictionaryBean) {
    }

    // A saved product is set up as when it is picked; an adapter built with the product already
    // set it up.
    override fun getProductDetailSuccess(product: ProductBean.ContentBean) {
        // When productContent is already set, the response is dropped and setupProduct is not
        // called again.
        if (FormConstant.productContent == null) {
            FormConstant.productContent = product
            taskWorkFormAdapter?.setupProduct(formDetailList[resultId]!!.fields.indexOfFirst { it.id == ORDER_PRODUCT_ID })
        }
    }

    // Position of resultId among formDetailList's keys. It is -1 when resultId is not a key, and
    // gotoNextPage pre-increments it to move between pages.
    private var currentIndex = 0
    // Assigned at the end of setUpView and used only to debounce the delay runnable.
    lateinit var mHandle: Handler
    // Read from the intent. It shows the after-formula button and is passed through to finishTask.
    private var needCalcuVisible = false
    private var showAddtionalFee = false
    private var showModelParams = false
    // Deserialized from the intent and may stay null. Submitting and stashing dereference it with
    // !!, so both require a task.
    private var taskContentBean: TaskBean.ContentBean? = null
    private var taskWorkFormAdapter: TaskWorkFormAdapter? = null
    // Key of the page currently shown. An unknown key makes every formDetailList[resultId]!! in
    // this class throw.
    private var resultId: String = ""
    // Empty unless the intent or a successful draft save supplies one. closeAndSave returns it to
    // the caller.
    private var draftNo: String = ""
    // Index of the field waiting for a pick, or -1 when none is pending. Only uploadSuccess resets
    // it; an OCR result leaves it set.
    private var currentUpLoadPosition: Int = -1
    // Index of the focused field. factorDetection skips this index so the value being typed is not
    // overwritten.
    private var focusPosition: Int = -1

    // Grows over the whole session with every non-empty string that any OCR response returns. An
    // empty value never removes an earlier one. The map is sent along with calculate, submit and
    // save requests.
    private val ocrData = HashMap<String, String>()
    // Collects the non-empty string params of each field that was OCR-scanned, and is sent
    // together with ocrData.
    private val paramsData = HashMap<String, String>()

    // Set just before an upload or OCR request and read back by uploadSuccess when it builds the
    // attachment entry.
    private var uploadFileName = ""
    private var uploadFileSize = ""
    //从远程接口获取的数据信息 1.覆盖原有数据 2.弹出选择弹窗
    private var selectRemoteFlag: Int = 1
    private var workflowFlag = WorkflowType.START.id

    // resultId must be read before currentIndex and before the adapter is built, since both look
    // up formDetailList[resultId]. In examine mode the action row is hidden and only the submit
    // button shows.
    override fun setUpView() {
       tv_title.text = intent.getStringExtra(TITLE)
        workflowFlag = intent.getIntExtra(WORKFLOW_FLAG, WorkflowType.START.id)
        intent.getStringExtra(RESULT_DROFTNO)?.let {
            draftNo = it
        }
        if (intent.getBooleanExtra(IS_EXAMINE, false)) {
            ll_action.visibility = View.GONE
            tv_submit.visibility = View.VISIBLE
        }
        intent.getStringExtra(RESULT_ID)?.let {
            resultId = it
        }
        // With a missing key this is -1, which leaves the next button visible; the first
        // gotoNextPage call then lands on index 0.
        currentIndex = FormConstant.formDetailList.keys.indexOf(resultId)
        intent.getSerializableExtra(TASK_CONTENT)?.let {
            taskContentBean = it as TaskBean.ContentBean
        }
        needCalcuVisible = intent.getBooleanExtra(SHOW_AFTER_FORMULA_BUTTON, false)
        if (needCalcuVisible) {
            tv_after_formula.visibility = View.VISIBLE
        }
        // The adapter receives this page's field list; later pages are swapped in with setNewData
        // rather than by building a new adapter.
        taskWorkFormAdapter = TaskWorkFormAdapter(
            formDetailList[resultId]!!.fields,
            this,
            this
        ).also {
            it.onItemChildClickListener = this
            it.onItemLongClickListener = this
            it.taskContentBean = taskContentBean
            it.setHasStableIds(true)
        }
        recyclerview.adapter = taskWorkFormAdapter

        // Outside the START workflow, the draft button appears only if some field on any page has
        // the id SHOW_SAVE_BUTTON. In that mode rxClick routes the button to saveToStash instead
        // of saveToDraft.
        if (workflowFlag != WorkflowType.START.id) {
            tv_save_draft.visibility =
                if (formDetailList.values.any { form -> form.fields.any { field -> field.id == SHOW_SAVE_BUTTON } }) View.VISIBLE
                else View.GONE

        } else {
            tv_save_draft.visibility = View.VISIBLE
        }
        // These are the view ids that rxClick switches on.
        iv_back.setOnClickListener(this)
        tv_calculate.setOnClickListener(this)
        tv_save_draft.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        tv_after_formula.setOnClickListener(this)

        // The no-argument Handler binds to the looper of the thread that runs setUpView.
        mHandle = Handler()
    }

    // Runs on first display and again after every page change. Example: with 3 pages, currentIndex
    // 2 satisfies 2 >= 2, so the next button is hidden.
    override fun setUpData() {
        if (currentIndex >= formDetailList.keys.size - 1) {
            tv_next.visibility = View.GONE
        } else {
            tv_next.visibility = View.VISIBLE
        }
        // Gson turns JSON numbers into Double, so a product id read as 12.0 becomes "12". Any type
        // other than Double or String fails the cast, and an empty id skips the query.
        formDetailList[resultId]!!.fields.indexOfFirst {
            it.id == ORDER_PRODUCT_ID
        }.let {
            if (it >= 0) {
                formDetailList[resultId]!!.fields[it].value?.let { value ->
                    (if (value is Double) {
                        value.roundToInt().toString()
                    } else {
                        value as String
                    }).takeIf { s -> s.isNotEmpty() }?.let { id ->
                        mPresenter.queryProductDetail(id)
                    }
                }
            } else {
                checkFieldList()
            }
        }

        // If a FORMULA_MODEL field is found, the calculate button shows and a hidden CALCUVISIBLE
        // field set to "true" is queued. It is added to formFieldList only when contains finds no
        // equal entry, so returning to this page does not add it twice.
        var field: Field? = null
        formDetailList[resultId]?.fields?.forEach {
            if (it.type == FORM_SLOT_AREA) {
                if (it.params.slotType == "1") {
                    showAddtionalFee = true
                } else if (it.params.slotType == "2") {
                    showModelParams = true
                }
            }
            if (it.id == FORMULA_MODEL) {
                tv_calculate.visibility = View.VISIBLE
                field = EntityHelper.generateField(
                    CALCUVISIBLE,
                    "",
                    "true",
                    FORM_HIDDEN,
                    true
                )
            }
        }
        field?.let {
            if (!formFieldList.contains(it)) {
                formFieldList.add(it)
            }

        }
        // Evaluates formulas and factors right away so the page is consistent before the user
        // types anything.
        factorDetection()

    }

    // Replaces the option list of the field at position on the current page. In mode 1 a refresh
    // lets the adapter show the options. Otherwise a wheel dialog lists the labels with index 0
    // preselected, and confirming copies the matching option's value into the field.
    override fun getSelectRemoteSuccess(position: Int, response: SelectRemoteResponse) {
        formDetailList[resultId]!!.fields[position].selectRemoteList = ArrayList()
        formDetailList[resultId]!!.fields[position].selectRemoteList.clear()
        formDetailList[resultId]!!.fields[position].selectRemoteList.addAll(response.content)
        if (selectRemoteFlag == 1) {
            taskWorkFormAdapter!!.notifyDataSetChanged()
        }else{
            val stringList = ArrayList<String>()
            response.content.forEach {
                stringList.add(it.label)
            }
            SingleWheelViewDialog.DialogBuilder(this)
                .setAdapter(SimpleWheelViewAdapter(stringList))
                .setSelection(0)
                .addOnButtonClickListener(object : SingleWheelViewDialog.OnButtonClickListener {
                    override fun onAsureClick(pos: Int, item: String) {
                        // Labels and selectRemoteList are built from the same response.content, so
                        // pos lines up. The size check still ignores a position beyond the list.
                        if (formDetailList[resultId]!!.fields[position].selectRemoteList.size > pos) {
                            formDetailList[resultId]!!.fields[position].value = formDetailList[resultId]!!.fields[position].selectRemoteList[pos].value
                            taskWorkFormAdapter!!.notifyItemChanged(position)
                        }
                    }

                    override fun onCancelClick() {
                    }
                })
                .create()
        }
    }

    // Only FORM_OCR children are handled. A read-only field opens UploadPhotoActivity to view its
    // photos. An editable field records its index and opens the picker, whose result arrives in
    // onActivityResult.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.data as ArrayList<Field>
        when (data[position].type) {
            LarkConstant.FORM_OCR -> {
                if (formDetailList[resultId]!!.fields[position].readOnly) {
                    val intent = Intent(this, UploadPhotoActivity::class.java)
                    intent.putExtra(READ_ONLY, formDetailList[resultId]!!.fields[position].readOnly)
                        .putExtra(RESULT_POSITION, position.toString())
                        .putExtra(
                            PHOTO_MULTIPLE,
                            formDetailList[resultId]!!.fields[position].params.multiple
                        )
                    // The stored value is expected to be a list of photo maps, and it is forwarded
                    // only when that list has at least one entry.
                    if (data[position].value != null) {
                        val photoList =
                            data[position].value as ArrayList<HashMap<String, String>>
                        if (photoList.size > 0) {
                            intent.putExtra(PHOTO_URL_LIST, photoList as Serializable)
                        }
                    }
                    startActivity(intent)
                } else {
                    currentUpLoadPosition = position
                    selectPic(false)
                }
            }
        }
    }

    // Two separate checks run. Results with REQUEST_CODE carry custom result codes from child
    // screens. RESULT_OK results are handled by request code: 0 for a file pick and CHOOSE_REQUEST
    // for a picture pick.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                REQUEST_PICTURE_SUCCESS -> {
                    val list =
                        data!!.getSerializableExtra(RESULT_BEAN) as ArrayList<HashMap<String, String>>
                    val pos =
                        data.getStringExtra(RESULT_POSITION)!!.toInt()
                    // An empty photo list sets the value to null instead of storing an empty list.
                    if (list.size == 0) {
                        formDetailList[resultId]!!.fields[pos].value = null
                    } else {
                        formDetailList[resultId]!!.fields[pos].value = list
                    }
                    taskWorkFormAdapter!!.notifyDataSetChanged()
                }
                REQUEST_TABLE_SUCCESS -> {
                    // A table result replaces the whole Field object at the returned position, not
                    // just its value.
                    formDetailList[resultId]!!.fields[data!!.getStringExtra(RESULT_POSITION)!!.toInt()] =
                        data.getSerializableExtra(RESULT_BEAN) as Field
                    taskWorkFormAdapter!!.notifyDataSetChanged()
                }
                // After the chosen value is stored, every field on any page whose params.sourceId
                // names this field is cleared to "". This keeps dependent selections from holding
                // values chosen under the old source.
                REQUEST_SEARCH_SUCCESS -> {
                    val contentEntity =
                        data!!.getSerializableExtra(SELECT_REMOTE_RESULT) as SelectRemoteContent
                    val position =
                        data.getIntExtra(SELECT_REMOTE_POSITION, 0)
                    formDetailList[resultId]!!.fields[position].value = contentEntity.value
                    val sourceId = formDetailList[resultId]!!.fields[position].id
                    for ((_, value) in formDetailList) {
                        for (field in value.fields) {
                            if (field.params.sourceId == sourceId) {
                                field.value = ""
                            }
                        }
                    }
                    taskWorkFormAdapter?.setNewData(formDetailList[resultId]!!.fields)
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The file is uploaded with nextIndex 0, which uploadSuccess does not read. If no
                // path can be resolved, only a warning toast shows and currentUpLoadPosition stays
                // set.
                0 -> {
                    if (currentUpLoadPosition != -1) {
                        checkStoragePermission(object : BaseActivity.RequestPermissionCallback {
                            override fun callback() {
                                val path = getPath(mContext, data!!.data)
                                if (path != null) {
                                    uploadFileName = FileHelper.getFileNameByPath(path)
                                    uploadFileSize = FileHelper.getFileSize(File(path)).toString() + " bytes"
                                    mPresenter.upLoad(0, File(path))
                                } else {
                                    showWarmToast("文件无法上传")
                                }
                            }
                        })
                    }
                }
                // Only the first selected picture is sent. Front and back ID-card types share one
                // interface code and differ only in the side. Driving license, bank card and
                // vehicle license types pass ocrType itself as the code with an empty side. Any
                // other type sends empty strings for both.
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectPicture =
                        PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    if (currentUpLoadPosition != -1) {
                        var idCardSide = ""
                        var interfaceCode = ""
                        val ocrType = formDetailList[resultId]!!.fields[currentUpLoadPosition].params.ocrType

                        checkStoragePermission(object : BaseActivity.RequestPermissionCallback {
                            override fun callback() {
                                if (ocrType == OCR_FRONT) {
                                    idCardSide = "front"
                                    interfaceCode = "discern_ocr_idCard"
                                } else if (ocrType == OCR_BACK) {
                                    idCardSide = "back"
                                    interfaceCode = "discern_ocr_idCard"
                                } else if (ocrType == OCR_DRIVING_LICENSE) {
                                    interfaceCode = ocrType
                                } else if (ocrType == OCR_BANK_CARD) {
                                    interfaceCode = ocrType
                                } else if (ocrType == OCR_VEHICLE_LICENSE) {
                                    interfaceCode = ocrType
                                }
                                uploadFileName = FileHelper.getFileNameByPath(getPicPath(selectPicture[0]))
                                uploadFileSize = FileHelper.getFileSize(File(getPicPath(selectPicture[0]))).toString() + " bytes"
                                mPresenter.ocr(
                                    idCardSide,
                                    interfaceCode,
                                    File(
                                        getPicPath(
                                            selectPicture[0]
                                        )
                                    )
                                )
                            }
                        })
                    }
                }
            }
        }
        // Called after local handling so that the base activity also sees every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Both the OCR field's params and the response are turned into maps through a Gson round trip.
    // Each params entry maps an OCR response key to the id of the field that should receive it.
    // Example: params {"k": "f1"} and response {"k": "X"} set any field with id f1 to "X" on the
    // current page, in formFieldList and on every page. Non-string values in either map are
    // ignored.
    override fun ocrResult(dataBean: Params, file: File) {
        val gson = Gson()
        val fieldString = gson.toJson(formDetailList[resultId]!!.fields[currentUpLoadPosition].params)
        val paramString = Gson().toJson(dataBean)
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val fieldParamsMap = Gson().fromJson<HashMap<String, Any>>(fieldString, type)
        val responseMap = Gson().fromJson<HashMap<String, Any>>(paramString, type)

        for ((key, value) in responseMap) {
            if (value is String) {
                if (value.isNotEmpty()) {
                    ocrData[key] = value
                }

            }
        }
        for ((key, value) in fieldParamsMap) {
            if (value is String) {
                if (value.isNotEmpty()) {
                    paramsData[key] = value
                }
            }

        }

        // The value written comes from the accumulated ocrData. If the new response gives a key an
        // empty value, the non-empty value from an earlier scan is written again.
        for (field in formDetailList[resultId]!!.fields) {
            for ((key, targetId) in fieldParamsMap) {
                if (field.id == targetId) {
                    for ((ocrKey, ocrValue) in ocrData) {
                        if (ocrKey == key) {
                            field.value = ocrValue
                        }
                    }
                }
            }
        }
        for (field in formFieldList) {
            for ((key, targetId) in fieldParamsMap) {
                if (field.id == targetId) {
                    for ((ocrKey, ocrValue) in ocrData) {
                        if (ocrKey == key) {
                            field.value = ocrValue
                        }
                    }
                }
            }
        }
        for ((_, value) in formDetailList) {
            for (field in value.fields) {
                for ((key, targetId) in fieldParamsMap) {
                    if (field.id == targetId) {
                        for ((ocrKey, ocrValue) in ocrData) {
                            if (ocrKey == key) {
                                field.value = ocrValue
                            }
                        }
                    }
                }
            }
        }
        taskWorkFormAdapter!!.notifyDataSetChanged()
    }

    // For upload fields, a confirmation dialog clears every attachment by setting the value to "".
    // Returning false leaves the long click unconsumed.
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val data = adapter!!.data as ArrayList<Field>
        if (data[position].type == FORM_UPLOAD) {
            DialogUtils.getInstance()
                .reminderDialog(
                    this, "确定删除所有附件？"
                ) { isAgree ->
                    if (isAgree) {
                        formDetailList[resultId]!!.fields[position].value = ""
                        taskWorkFormAdapter!!.notifyItemChanged(position)
                    }
                }.show()
        }
        return false
    }


    // Builds an attachment entry from the name and size saved before the upload and from the
    // server's URL and key. It appends the entry to the field's existing list, or to a new list
    // when the field is empty. Resetting the position afterwards means the next pick must set it
    // again.
    override fun uploadSuccess(nextIndex: Int, result: UploadResultBean?) {
        val attachment = HashMap<String, String>()
        attachment["fileName"] = uploadFileName
        attachment["fileUrl"] = result!!.fileUrl
        attachment["attachmentUploadTime"] = DateUtil.getCurrentTime()
        attachment["attachmentSize"] = uploadFileSize
        attachment["attachmentAddressId"] = result.fileKey
        var mapList: ArrayList<HashMap<String, String>> = ArrayList()
        if (formDetailList[resultId]!!.fields[currentUpLoadPosition].valueIsNotEmpty()) {
            mapList =
                formDetailList[resultId]!!.fields[currentUpLoadPosition].value as ArrayList<HashMap<String, String>>
        }
        mapList.add(attachment)
        formDetailList[resultId]!!.fields[currentUpLoadPosition].value = mapList
        taskWorkFormAdapter!!.notifyItemChanged(currentUpLoadPosition)
        currentUpLoadPosition = -1
    }

    // Submit and after-formula always read the page keyed IS_EXAMINE, whatever page is shown, so
    // that key must exist in formDetailList.
    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                closeAndSave()
            }
            R.id.tv_calculate -> {
                mPresenter.calculateForMap(ocrData, paramsData, formDetailList)
            }
            R.id.tv_save_draft -> {
                if (workflowFlag == WorkflowType.START.id) {
                    saveToDraft()
                } else {
                    saveToStash()
                }
            }
            R.id.tv_next -> {
                gotoNextPage()
            }
            R.id.tv_submit -> {
                mPresenter.finishTask(
                    ocrData,
                    paramsData,
                    taskContentBean!!.id,
                    formDetailList[IS_EXAMINE]!!.fields,
                    taskContentBean!!.orderId,
                    needCalcuVisible
                )
            }
            R.id.tv_after_formula -> {
                mPresenter.calculateAfterFormulaMap(ocrData, paramsData, formDetailList[IS_EXAMINE]!!.fields)
            }
        }
    }

    // changeStatus must run while resultId still names the page being left. The pre-increment
    // relies on the next button being hidden on the last page; otherwise the key array index would
    // run past its end. The title comes from the formFieldList entry whose id equals the new page
    // key, or is blank if there is none.
    private fun gotoNextPage() {
        changeStatus()
        tv_calculate.visibility = View.GONE
        resultId = formDetailList.keys.toTypedArray()[++currentIndex]
        formFieldList.indexOfFirst {
            it.id == resultId
        }.let {
            if (it >= 0) {
                tv_title.text = formFieldList[it].name
            } else {
                tv_title.text = ""
            }
        }
        taskWorkFormAdapter?.setNewData(formDetailList[resultId]?.fields)
        setUpData()
    }

    // Writes the status into the placeholder of the formFieldList entry whose id equals the page
    // key. If no such entry exists, nothing changes.
    private fun changeStatus() {
        formDetailList[resultId]?.fields?.let {
            formFieldList.firstOrNull { field ->
                field.id == resultId
            }?.placeholder = discriminateStatus(it)
        }
    }

    // With no required fields both counts are 0, so the first, complete label is returned.
    // Example: 3 required fields with 1 filled give the third label, and 0 filled give the second.
    protected fun discriminateStatus(fields: ArrayList<Field>): String {
        val requiredList = fields.filter { it.required }
        val requiredAndNonEmptyList = fields.filter { it.required && it.valueIsNotEmpty() }
        return if (requiredList.size == requiredAndNonEmptyList.size)
            "已完善"
        else if (requiredAndNonEmptyList.isEmpty())
            "请完善"
        else "继续完善"
    }

    // Throws when there is no task content, because orderId is read with !!.
    private fun saveToStash() {
        mPresenter.saveToStash(
            taskContentBean?.orderId!!,
            ocrData,
            paramsData,
            formFieldList,
            formDetailList
        )
    }

    // On the first save draftNo is empty; the draft number returned on success is stored in
    // saveDraftSuccess.
    private fun saveToDraft() {
        mPresenter.saveDraft(
            draftNo,
            ocrData,
            paramsData,
            formFieldList,
            formDetailList
        )
    }

    // A draft save closes the screen and hands the new number back through closeAndSave, whereas a
    // stash save keeps the screen open.
    override fun saveDraftSuccess(response: SaveDraftResponse) {
        draftNo = response.content
        ToastHelper.getInstance().show("保存草稿箱成功")
        closeAndSave()
    }

    override fun saveToStashSuccess() {
        ToastHelper.getInstance().show("暂存成功")
    }

    override fun onBackPressed() {
        closeAndSave()
        finish()
    }

    // A single runnable instance is used so that removeCallbacks can cancel a recompute that is
    // already queued.
    private val delay = object : Runnable {

        override fun run() {
            factorDetection()
        }
    }

    // Only edits in the focused field restart the 200 ms timer, so fast typing collapses into one
    // recompute 200 ms after the last keystroke.
    override fun adapterEditCallback(position: Int, value: String?) {
        if (focusPosition == position) {
            mHandle.removeCallbacks(delay)
            mHandle.postDelayed(delay, 200)
        }
    }

    override fun focusChange(v: View?, position: Int) {
        // A recompute queued for the field that just lost focus is rescheduled here, so it still
        // runs, skipping the newly focused field instead.
        mHandle.removeCallbacks(delay)
        mHandle.postDelayed(delay, 200)
        focusPosition = position
    }

    // Stamps the current page's status before finishing and returns RESULT_OK with draftNo, which
    // may be empty.
    private fun closeAndSave() {
        changeStatus()
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_DROFTNO, draftNo))
        finish()
    }

    // Fields are evaluated in list order, so a formula that refers to a later field sees that
    // field's value from before this pass. Only a Boolean result changes type, readOnly or
    // required, but every factor present still triggers an item refresh.
    private fun factorDetection() {
        val list = formDetailList[resultId]!!.fields
        for ((index, field) in list.withIndex()) {
            if (focusPosition != index) {
                if (field.params != null) {
                    if (field.params.formula.isNullOrEmpty().not()) {
                        val computeResult =
                            getResult(field.params.formula!!)
                        // Example: dividing 1 by 0 gives "Infinity", which becomes "". "-Infinity"
                        // becomes "-", and a null result becomes the text "null".
                        field.value = computeResult.toString().replace("NaN", "")
                            .replace("Infinity", "")
                        taskWorkFormAdapter!!.notifyItemChanged(index)
                    }
                    if (field.params.showFactor.isNullOrEmpty().not()) {
                        val computeResult =
                            getResult(field.params.showFactor!!)
                        if (computeResult is Boolean) {
                            if (computeResult) {
                                // The original type is saved the first time a show factor runs, so
                                // a field that was hidden can later get its real type back.
                                if (field.originType.isNullOrEmpty()) {
                                    field.originType = field.type
                                }
                                field.type = field.originType
                            } else {
                                if (field.originType.isNullOrEmpty()) {
                                    field.originType = field.type
                                }
                                field.type = FORM_HIDDEN
                            }
                        }
                        taskWorkFormAdapter!!.notifyItemChanged(index)
                    }
                    if (field.params.readonlyFactor.isNullOrEmpty().not()) {
                        val computeResult =
                            getResult(field.params.readonlyFactor!!)
                        if (computeResult is Boolean) {
                            field.readOnly = computeResult
                        }
                        taskWorkFormAdapter!!.notifyItemChanged(index)
                    }
                    if (field.params.requireFactor.isNullOrEmpty().not()) {
                        val computeResult =
                            getResult(field.params.requireFactor!!)
                        if (computeResult is Boolean) {
                            field.required = computeResult
                        }
                        taskWorkFormAdapter!!.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    // Replaces each {id} placeholder with the field's v, or with "0" when v is empty, searching
    // the current page, then formFieldList, then every page. Example: "{a}*{b}" with a.v "3" and
    // b.v "" becomes "3*0" before ScriptUtil.eval. A placeholder with no matching id stays in the
    // text.
    private fun getResult(formula: String): Any? {
        val list = formDetailList[resultId]!!.fields
        var tempFormula = formula
        for (item in list) {
            tempFormula = if (item.v.isEmpty()) {
                tempFormula.replace("{${item.id}}", "0")
            } else {
                tempFormula.replace("{${item.id}}", item.v)
            }
        }

        for (item in formFieldList) {
            tempFormula = if (item.v.isEmpty()) {
                tempFormula.replace("{${item.id}}", "0")
            } else {
                tempFormula.replace("{${item.id}}", item.v)
            }
        }

        for ((_, value) in formDetailList) {
            for (field in value.fields) {
                tempFormula = if (field.v.isEmpty()) {
                    tempFormula.replace("{${field.id}}", "0")
                } else {
                    tempFormula.replace("{${field.id}}", field.v)
                }
            }
        }
        return ScriptUtil.eval(tempFormula)
    }

    private fun checkFieldList() {
    }

    // Clears the adapter's rxManager before the base class tears the activity down.
    override fun onDestroy() {
        taskWorkFormAdapter?.rxManager?.clear()
        super.onDestroy()
    }

    // Every current-page field whose id is a key in the map gets the server value and is locked
    // read-only; the page is then reloaded into the adapter.
    override fun getParamAndFeeSuccess(hashMap: HashMap<String, String>) {
        formDetailList[resultId]?.fields?.forEach {
            if (hashMap.keys.contains(it.id)) {
                it.value = hashMap[it.id]
                it.readOnly = true
            }
        }
        taskWorkFormAdapter?.setNewData(formDetailList[resultId]?.fields)
    }

    // Stores the response in the shared FormConstant before applying it, just as
    // calculateAfterFormulaSuccess does.
    override fun calculateFinanceSuccess(response: CalculateFinanceResponse) {
        ToastHelper.getInstance().show("融资额计算成功")
        FormConstant.calculateFinanceResponse = response
        setValue(response)
    }

    override fun calculateAfterFormulaSuccess(response: CalculateFinanceResponse) {
        ToastHelper.getInstance().show("资信额度调整成功")
        FormConstant.calculateFinanceResponse = response
        setValue(response)
    }

    // A field matches a response key once every "order_" is removed from its id; for example,
    // "order_amount" matches "amount". Matching fields on every page take the value as text, so
    // 5000.0 becomes "5000.0". Values of any other type, such as null or Boolean, leave the field
    // unchanged.
    private fun setValue(response: CalculateFinanceResponse) {
        val keys = response.content.keys.toTypedArray()
        for ((_, formDetail) in formDetailList) {
            for (field in formDetail.fields) {
                val key = field.id.replace("order_", "")
                val value = response.content[key]
                if (key in keys) {
                    when (value) {
                        is Double -> {
                            field.value = value.toString()
                        }
                        is String -> {
                            field.value = value.toString()
                        }
                        is Float -> {
                            field.value = value.toString()
                        }
                        is Int -> {
                            field.value = value.toString()
                        }
                        is Long -> {
                            field.value = value.toString()
                        }
                    }
                }
            }
        }
        taskWorkFormAdapter?.notifyDataSetChanged()
    }

}
