/*
 * Runs a form screen that either starts a new order from a form fetched by the presenter or
 * handles an existing task whose form arrives in the intent. splitData splits the form's fields
 * into the shared FormConstant.formFieldList, whose rows the RecyclerView shows, and
 * FormConstant.formDetailList, which holds the fields of each headline group keyed by headline id.
 * factorDetection then re-evaluates formulas and show, read-only and required factors through
 * getResult, which puts field values into an expression for ScriptUtil.eval. It runs after
 * loading, on every later resume, and 200 ms after the last edit or focus change. Picked images go
 * to mPresenter.ocr, and ocrResult and uploadSuccess write their results into ocrData, paramsData
 * and the row at currentUpLoadPosition. All this data is handed to the presenter to save a draft,
 * stash, preview or submit, and onDestroy clears the shared lists.
 */
package cn.telroto.lark.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.dialog.ReminderDialog
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.SimpleWheelViewAdapter
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModel
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.PreviewContractBean
import cn.telroto.lark.bean.SaveDraftResponse
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.bean.body.WorkflowFormRequestBody
import cn.telroto.lark.contract.StartWorkflowContract
import cn.telroto.lark.enums.WorkflowType
import cn.telroto.lark.model.StartWorkflowModel
import cn.telroto.lark.presenter.StartWorkflowPresenter
import cn.telroto.lark.utils.FileHelper
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.FormatUtils
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.ListenerUtils
import cn.telroto.lark.utils.ScriptUtil
import cn.telroto.lark.widget.wheel.SingleWheelViewDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.activity_start_workflow.*

import java.io.File

/**
 * Acts as the view for StartWorkflowContract and as the listener for the row adapter, so clicks,
 * long clicks, child clicks, text edits and focus changes on rows all come back to this activity.
 */
class StartWorkflowActivity : BaseMVPActivity<StartWorkflowPresenter, StartWorkflowModel>(),
    BaseQuickAdapter.OnItemClickListener, StartWorkflowContract.View,
    BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener,
    ListenerUtils.AdapterCall, ListenerUtils.AdapterFocus {

    /**
     * Form whose fields splitData splits; in dispose mode it comes from the intent, in start mode
     * from getWorkflowFormSuccess.
     */
    private var workFlowBean: FormModel? = null
    /**
     * Task handled in dispose mode; saveToStash, the dispose branch of submitForm and
     * finishTaskSuccess all dereference it with !!, so those paths need it to have been passed in
     * the intent.
     */
    private var taskContentBean: TaskBean.ContentBean? = null
    private var taskWorkFormAdapter: TaskWorkFormAdapter? = null

    /**
     * Read from the intent in setUpView; START selects saveDraft and startWorkflowForm, DISPOSE
     * selects saveToStash and finishTask.
     */
    private var workflowFlag = WorkflowType.START.id
    /**
     * Row that the current picture pick targets, or -1 for none; ocrResult and uploadSuccess index
     * formFieldList with it, so it must still hold that row when they run, and uploadSuccess
     * resets it.
     */
    private var currentUpLoadPosition = -1
    private var workFlowResponse: WorkFlowResponse? = null
    /**
     * Empty means no clue; sent with the form query and with startWorkflowForm.
     */
    private var clueId = ""
    /**
     * Empty means no draft; a non-empty value makes splitData compute group statuses, and the
     * detail screen can return a new one.
     */
    private var draftNo = ""
    /**
     * Recognised values keyed by OCR result key, merged across all OCR results and sent with every
     * save, preview and submit.
     */
    var ocrData = HashMap<String, String>()
    /**
     * Non-empty string entries of the params of each OCR target field, merged in the same way.
     */
    var paramsData = HashMap<String, String>()
    private var calculateFinanceResponse: CalculateFinanceResponse? = null
    /**
     * Row that last gained focus; factorDetection skips recalculating it so the value being typed
     * is not overwritten.
     */
    private var focusPosition = -1
    /**
     * 1 makes getSelectRemoteSuccess only refresh the list; any other value makes it show a picker
     * dialog.
     */
    private var selectRemoteFlag: Int = 1
    /**
     * Taken from the picked file before the OCR call and read later by uploadSuccess for the
     * attachment entry.
     */
    private var uploadFileName = ""
    private var uploadFileSize = ""

    /**
     * Created in setUpData; used to delay factorDetection, so setUpData has to run before any edit
     * or focus callback.
     */
    lateinit var mHandle: Handler
    /**
     * The first resume only clears this flag, because the first factor pass runs in splitData once
     * form data is loaded.
     */
    private var isFirst = true

    override fun onResume() {
        super.onResume()
        //首次进入不检测,返回页面时重新检测因子
        if (isFirst) {
            isFirst = false
        } else {
            // Later resumes recheck because the detail screen may have changed group values that
            // the factors read.
            factorDetection()
        }
    }

    /**
     * 预览合同 && 正式客户
     */
    override fun rxClick(view: View?) {
        // Handles the three views given this listener in setUpView.
        when (view?.id) {
            R.id.tv_preview -> {
                // Sends the OCR results, the OCR params and both shared field lists for a contract
                // preview; previewContractSuccess opens the result.
                mPresenter.previewContract(
                    ocrData,
                    paramsData,
                    FormConstant.formFieldList,
                    FormConstant.formDetailList
                )
            }
            R.id.tv_confirm -> {
                mPresenter.formalCustomer(FormConstant.formDetailList)
            }
            // The back arrow takes the same save prompt as the system back key.
            R.id.iv_back -> close()
        }
    }

    /**
     * Back never finishes directly; it always goes through the save prompt.
     */
    override fun onBackPressed() {
        close()
    }

    /**
     * Confirming saves the form and leaves the finish to saveDraftSuccess or saveToStashSuccess,
     * so the screen closes only after the save reports success; declining finishes at once without
     * saving.
     */
    fun close() {
        DialogUtils.getInstance()
            .reminderDialog(this, "确定保存此次修改？", object : ReminderDialog.OnDoubleClickListener {
                override fun callback(confirm: Boolean) {
                    if (confirm) {
                        if (workflowFlag == WorkflowType.START.id) {
                            mPresenter.saveDraft(
                                draftNo,
                                ocrData,
                                paramsData,
                                FormConstant.formFieldList,
                                FormConstant.formDetailList
                            )
                        } else {
                            // Throws if dispose mode was opened without a task in the intent.
                            mPresenter.saveToStash(
                                taskContentBean?.orderId!!,
                                ocrData,
                                paramsData,
                                FormConstant.formFieldList,
                                FormConstant.formDetailList
                            )
                        }
                    } else {
                        finish()
                    }
                }
            })
            .show()
    }

    override fun saveToStashSuccess() {
        finish()
    }

    override fun saveDraftSuccess(response: SaveDraftResponse) {
        finish()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_start_workflow
    }

    /**
     * Dispose mode takes form and task from the intent and builds the list right away without a
     * network call. Start mode asks the presenter for the form with fixed business codes plus the
     * optional clue and draft ids, and splitData runs later in getWorkflowFormSuccess.
     */
    override fun setUpView() {
        workflowFlag = intent.getIntExtra(LarkConstant.WORKFLOW_FLAG, WorkflowType.START.id)
        if (workflowFlag == WorkflowType.DISPOSE.id) {
            tv_title.text = resources.getString(R.string.work_order_detail)
            if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
                workFlowBean = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as FormModel
                // splitData runs before taskContentBean is read below, so nothing it calls may
                // rely on the task.
                splitData()
            }
            if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN1) != null) {
                taskContentBean =
                    intent.getSerializableExtra(LarkConstant.RESULT_BEAN1) as TaskBean.ContentBean
            }
        } else {
            tv_title.text = resources.getString(R.string.work_credit_init)
            // Missing extras leave clueId and draftNo as empty strings.
            if (intent.getStringExtra(LarkConstant.CLUE_ID) != null) {
                clueId = intent.getStringExtra(LarkConstant.CLUE_ID)
            }
            if (intent.getStringExtra(LarkConstant.DRAFT_NO) != null) {
                draftNo = intent.getStringExtra(LarkConstant.DRAFT_NO)
            }
            mPresenter.queryWorkflowForm(WorkflowFormRequestBody().apply {
                businessNodeCode = "incoming"
                businessTypeCode = "carLoan"
                clueId = this@StartWorkflowActivity.clueId
                draftsNo = this@StartWorkflowActivity.draftNo
            })
        }
        iv_back.setOnClickListener(this)
        tv_preview.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    /**
     * Also drops any finance result left in the shared holder by an earlier screen.
     */
    override fun setUpData() {
        mHandle = Handler()
        FormConstant.calculateFinanceResponse = null
    }

    override fun startWorkflowFormSuccess() {
        ToastHelper.getInstance().show("订单发起成功")
        finish()
    }

    override fun startWorkflowFormFailed(error: String) {
        ToastHelper.getInstance().show(error)
    }

    /**
     * Only OCR rows react to a child click. Read-only rows open UploadPhotoActivity just for
     * viewing, with any photos already stored. Editable rows remember the row and open the picker;
     * the CHOOSE_REQUEST branch of onActivityResult handles the picked image for this row.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.data as ArrayList<Field>
        when (data[position].type) {
            LarkConstant.FORM_OCR -> {
                if (FormConstant.formFieldList[position].readOnly) {
                    startActivity(
                        Intent(this, UploadPhotoActivity::class.java)
                            .putExtra(
                                LarkConstant.READ_ONLY,
                                FormConstant.formFieldList[position].readOnly
                            )
                            .putExtra(
                                LarkConstant.PHOTO_MULTIPLE,
                                data[position].params.multiple
                            )
                            .putExtra(
                                LarkConstant.RESULT_POSITION,
                                position.toString()
                            )
                            .apply {
                                // A stored value is treated as a list of attachment maps, and the
                                // list is passed only when it holds at least one entry.
                                if (data[position].value != null) {
                                    val primaryValue =
                                        data[position].value as ArrayList<HashMap<String, String>>
                                    if (primaryValue.size > 0) {
                                        putExtra(
                                            LarkConstant.PHOTO_URL_LIST,
                                            primaryValue
                                        )
                                    }
                                }
                            }
                    )
                } else {
                    currentUpLoadPosition = position
                    selectPic(false)
                }
            }
        }
    }

    /**
     * Only plain headline rows open the group editor. It gets the group's fields from
     * formDetailList under the row id, plus the draft number, the task and the mode, and it is
     * started for REQUEST_CODE so its result can update draftNo and rebind the list.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.data as ArrayList<Field>
        if (data[position].type == LarkConstant.FORM_HEARDLINE) {
            val intent = Intent(this, OrderExaminDetailActivity::class.java)
            intent.putExtra(LarkConstant.TITLE, data[position].name)
            intent.putExtra(LarkConstant.RESULT_ID, data[position].id)
            intent.putExtra(LarkConstant.RESULT_DROFTNO, draftNo)
            intent.putExtra(LarkConstant.RESULT_BEAN, FormConstant.formDetailList[data[position].id])
            intent.putExtra(LarkConstant.TASK_CONTENT, taskContentBean)
            intent.putExtra(LarkConstant.WORKFLOW_FLAG, workflowFlag)
            startActivityForResult(intent, LarkConstant.REQUEST_CODE)
        }
    }

    /**
     * Long press on an upload row offers to clear all its attachments; confirming sets the value
     * to an empty string and redraws only that row. Returning false means the long press is not
     * marked as consumed.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val data = taskWorkFormAdapter?.data
        when (data!![position].type) {
            LarkConstant.FORM_UPLOAD -> {
                DialogUtils.getInstance()
                    .reminderDialog(this, "确定删除所有附件？", object : ReminderDialog.OnDoubleClickListener {
                        override fun callback(confirm: Boolean) {
                            if (confirm) {
                                FormConstant.formFieldList[position].value = ""
                                taskWorkFormAdapter!!.notifyItemChanged(position)
                            }
                        }
                    })
                    .show()
            }
        }
        return false
    }

    /**
     * 将FormModel的fields解析至List和map中
     */
    private fun splitData() {
        // These lists are shared globals, so clearing them first keeps fields from an earlier load
        // out of this one.
        FormConstant.formFieldList.clear()
        FormConstant.formDetailList.clear()
        var flag = false
        var id = ""
        workFlowBean!!.fields.forEachIndexed { fieldIndex, it ->
            //分组标题 判定下一项是否为标题
            if (it.type == LarkConstant.FORM_HEARDLINE_WITH_LINE) {
                FormConstant.formFieldList.add(it.apply {
                    flag =
                        fieldIndex + 1 > workFlowBean!!.fields.size && workFlowBean!!.fields[fieldIndex + 1].type ==
                                LarkConstant.FORM_HEARDLINE
                })
            } else if (it.type == LarkConstant.FORM_HEARDLINE) {//标题
                id = it.id
                it.placeholder = "请完善"
                FormConstant.formFieldList.add(it)
                FormConstant.formDetailList[it.id] = FormModelList(ArrayList())
                flag = true
            } else if (!flag) {//标题下方内容
                FormConstant.formFieldList.add(it)
            } else {
                if (FormConstant.formDetailList[id] != null) {
                    FormConstant.formDetailList[id]!!.fields.add(it)
                }
            }
        }
        //存在草稿时判定各分组的完善状态
        if (draftNo.length > 0) {
            discriminateTotalStatus()
        }
        // The adapter has to exist before the next two calls, because both of them call notify
        // methods on taskWorkFormAdapter!!.
        initRecyclerView()
        factorDetection()
        checkFieldList()
    }

    /**
     * 判定是否已存在状态
     * */
    protected fun discriminateTotalStatus() {
        // Only headline rows that have a group are relabelled; other rows keep their placeholder.
        FormConstant.formFieldList?.forEach {
            if (it.type == LarkConstant.FORM_HEARDLINE && FormConstant.formDetailList[it.id] != null) {
                it.placeholder = discriminateStatus(FormConstant.formDetailList[it.id]!!.fields)
            }
        }
    }

    /**
     * Only required fields count. If every required field has a value, the first label is
     * returned; if none does, the second; otherwise the third. For example, 3 required with 3
     * filled gives the first, 3 with 0 filled gives the second, 3 with 1 filled gives the third. A
     * group with no required fields gives the first label, because 0 equals 0.
     */
    protected fun discriminateStatus(fields: ArrayList<Field>): String {
        return if (fields.filter { it.required }.size == fields.filter { it.required && it.valueIsNotEmpty() }.size) {
            "已完善"
        } else if (fields.filter { it.required && it.valueIsNotEmpty() }.size == 0) {
            "请完善"
        } else {
            "继续完善"
        }
    }

    /**
     * 渲染recyclerview
     */
    private fun initRecyclerView() {
        // The list is bound straight to the shared formFieldList, and every splitData builds a new
        // adapter, so a reload replaces the old bindings.
        taskWorkFormAdapter =
            this@StartWorkflowActivity.let {
                TaskWorkFormAdapter(
                    FormConstant.formFieldList, it, this
                )
            }
        taskWorkFormAdapter!!.setHasStableIds(true)
        taskWorkFormAdapter!!.setOnItemClickListener(this)
        taskWorkFormAdapter!!.setOnItemChildClickListener(this)
        taskWorkFormAdapter!!.setOnItemLongClickListener(this)
        recyclerview.adapter = taskWorkFormAdapter
    }

    /**
     * Every remote-select row whose source field has a value gets a request to its formatted
     * apiUrl with that value appended. The row index goes with the request so
     * getSelectRemoteSuccess fills the right row. Rows with an empty source send no request.
     * Setting the flag to 1 first means these responses only refresh the list.
     */
    private fun checkFieldList() {
        selectRemoteFlag = 1
        FormConstant.formFieldList.forEachIndexed { index, it ->
            if (it.type == LarkConstant.FORM_SELECT_REMOTE) {
                val sourceId = it.params.sourceId
                if (getValueById(sourceId).length > 0) {
                    val url =
                        FormatUtils.getFormatUrl(it.params.apiUrl) + getValueById(sourceId)
                    mPresenter.querySelectRemote(index, url, "")
                }
            }
        }
    }

    /**
     * The response is kept because submitForm needs its processDefinitionId in start mode.
     */
    override fun getWorkflowFormSuccess(response: WorkFlowResponse) {
        ll_action.visibility = View.VISIBLE
        workFlowResponse = response
        workFlowBean = workFlowResponse?.formInfo?.formModel
        splitData()
    }

    /**
     * Hiding and disabling the action bar keeps preview and submit out of reach when no form was
     * loaded.
     */
    override fun getWorkflowFormFailed(error: String) {
        ll_action.visibility = View.GONE
        ll_action.visibility = View.GONE
        ll_action.isEnabled = false
        ToastHelper.getInstance().show(error)
    }

    /**
     * Builds one attachment entry from the picked file's name and size, the upload result's URL
     * and key, and the current time. OCR rows get a new list, so they only ever hold the latest
     * image. Other rows append the entry to the list they already have, or start a new one when
     * the value is null. Only that row is redrawn, and currentUpLoadPosition is then reset.
     */
    override fun uploadSuccess(nextIndex: Int, result: UploadResultBean?) {
        val current =
            HashMap<String, String>().apply {
                put(
                    "fileName",
                    uploadFileName
                )
                put(
                    "fileUrl",
                    result!!.fileUrl
                )
                put(
                    "attachmentUploadTime",
                    DateUtil.getCurrentTime()
                )
                put(
                    "attachmentSize",
                    uploadFileSize
                )
                put(
                    "attachmentAddressId",
                    result.fileKey
                )
            }
        var uploads: ArrayList<HashMap<String, String>>
        if (FormConstant.formFieldList[currentUpLoadPosition].value == null || FormConstant.formFieldList[currentUpLoadPosition].type == LarkConstant.FORM_OCR) {
            uploads = ArrayList()
        } else {
            uploads =
                FormConstant.formFieldList[currentUpLoadPosition].value as ArrayList<HashMap<String, String>>
        }
        uploads.add(current)
        FormConstant.formFieldList[currentUpLoadPosition].value = uploads
        taskWorkFormAdapter!!.notifyItemChanged(currentUpLoadPosition)
        currentUpLoadPosition = -1
    }

    /**
     * The target field's params and the OCR result are turned into string-keyed maps with Gson;
     * their non-empty string entries go into paramsData and ocrData, and values of any other type
     * are skipped. The params map then works as a key-to-field-id map. For example, params {k:
     * "f1"} and OCR result {k: "X"} set the value of every field with id f1 to "X", both on the
     * top level and inside groups.
     */
    override fun ocrResult(dataBean: Params, file: File) {
        val mapField = Gson().toJson(FormConstant.formFieldList[currentUpLoadPosition].params)
        val mapData = Gson().toJson(dataBean)
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val mapFieldData = Gson().fromJson<HashMap<String, Any>>(mapField, type)
        val mapResultData = Gson().fromJson<HashMap<String, Any>>(mapData, type)
        mapResultData.forEach {
            if (it.value is String && (it.value as String).length > 0) {
                this@StartWorkflowActivity.ocrData[it.key] = it.value as String
            }
        }
        mapFieldData.forEach {
            if (it.value is String && (it.value as String).length > 0) {
                this@StartWorkflowActivity.paramsData[it.key] = it.value as String
            }
        }
        FormConstant.formFieldList.forEach { outer ->
            mapFieldData.forEach {
                if (outer.id == it.value) {
                    // ocrData holds values from all earlier OCR calls, so one key that an earlier
                    // scan filled is copied again if this field maps it.
                    ocrData.forEach { inner ->
                        if (inner.key == it.key) {
                            outer.value = inner.value
                        }
                    }
                }
            }
        }
        FormConstant.formDetailList.forEach { out ->
            out.value.fields.forEach { outer ->
                mapFieldData.forEach {
                    if (outer.id == it.value) {
                        ocrData.forEach { inner ->
                            if (inner.key == it.key) {
                                outer.value = inner.value
                            }
                        }
                    }
                }
            }
        }
        // A full redraw is needed, because matching fields can be anywhere in the list.
        taskWorkFormAdapter!!.notifyDataSetChanged()
    }

    /**
     * Only edits in the focused row restart the timer, so factorDetection runs once, 200 ms after
     * the last keystroke.
     */
    override fun adapterEditCallback(position: Int, value: String?) {
        if (focusPosition == position) {
            mHandle.removeCallbacks(delay)
            mHandle.postDelayed(delay, 200L)
        }
    }

    /**
     * One shared Runnable, so that removeCallbacks cancels exactly the pending run posted earlier.
     */
    private val delay = Runnable {
        factorDetection()
    }

    override fun focusChange(v: View?, position: Int) {
        // Moving focus reschedules any pending recheck and records which row must be skipped by
        // factorDetection.
        mHandle.removeCallbacks(delay)
        mHandle.postDelayed(delay, 200L)
        focusPosition = position
    }

    /**
     * The result is kept only in this activity's field; the shared FormConstant copy is not set
     * here.
     */
    override fun calculateFinanceSuccess(response: CalculateFinanceResponse) {
        ToastHelper.getInstance().show("融资额计算成功")
        calculateFinanceResponse = response
    }

    /**
     * 因子检测
     */
    private fun factorDetection() {
        FormConstant.formFieldList.forEachIndexed { index, it ->
            val params = it.params
            if (focusPosition != index && params != null) {
                //计算表单 计算公式
                if (!params.formula.isNullOrEmpty()) {
                    it.value =
                        getResult(params.formula!!).toString().replace("NaN", "")
                            .replace("Infinity", "")
                    taskWorkFormAdapter!!.notifyItemChanged(index)
                }
                //选择表单 显示因子
                if (!params.showFactor.isNullOrEmpty()) {
                    val result = getResult(params.showFactor!!)
                    if (result is Boolean) {
                        if (result) {
                            // The original type is saved only once, before the first hide, so a
                            // later true result can bring it back.
                            if (it.originType.isNullOrEmpty()) {
                                it.originType = it.type
                            }
                            it.type = it.originType
                        } else {
                            if (it.originType.isNullOrEmpty()) {
                                it.originType = it.type
                            }
                            it.type = LarkConstant.FORM_HIDDEN
                        }
                    }
                    taskWorkFormAdapter!!.notifyItemChanged(index)
                }
                //只读因子
                if (!params.readonlyFactor.isNullOrEmpty()) {
                    val result = getResult(params.readonlyFactor!!)
                    if (result is Boolean) {
                        it.readOnly = result
                    }
                    taskWorkFormAdapter!!.notifyItemChanged(index)
                }
                //必填因子
                if (!params.requireFactor.isNullOrEmpty()) {
                    val result = getResult(params.requireFactor!!)
                    if (result is Boolean) {
                        it.required = result
                    }
                    taskWorkFormAdapter!!.notifyItemChanged(index)
                }
            }
            //配偶信息 显示因子
            if (it.id == "spouseinfo") {
                hindSpouseInfo(index)
            }
        }
    }

    /**
     * Each {id} token is replaced with that field's v, top-level fields first and then group
     * fields, and an empty value becomes 0. For example, "{a}+{b}" with a = 3 and b empty turns
     * into "3+0" before ScriptUtil.eval. When two fields share an id, the first one replaced wins,
     * because its token is gone by the time the second is looked at.
     */
    private fun getResult(factor: String): Any? {
        var formula = factor
        FormConstant.formFieldList.forEach {
            formula = fillPlaceholder(formula, "{${it.id}}", if (it.v.isEmpty()) "0" else it.v)
        }
        FormConstant.formDetailList.forEach { it ->
            it.value.fields.forEach {
                formula = fillPlaceholder(formula, "{${it.id}}", if (it.v.isEmpty()) "0" else it.v)
            }
        }
        return ScriptUtil.eval(formula)
    }

    /**
     * Matches a whole signed integer, decimal or leading-dot number with an optional exponent,
     * such as "-1.5e3" or ".5", but not "1,000" or "1.2.3".
     */
    private val numberLiteral = Regex("-?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?")

    /**
     * 将字段值代入公式: 数字与布尔值原样代入, 其他文本作为字符串字面量代入
     */
    private fun fillPlaceholder(formula: String, placeholder: String, value: String): String {
        if (!formula.contains(placeholder)) {
            return formula
        }
        val literal = value.matches(numberLiteral) || value == "true" || value == "false"
        // Backslashes must be doubled first, or the backslashes added by the later replacements
        // would be doubled too.
        val escaped = value.replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        val result = StringBuilder()
        var start = 0
        var index = formula.indexOf(placeholder)
        while (index >= 0) {
            result.append(formula, start, index)
            // Only the single character before the token is checked to decide whether it already
            // sits inside quotes.
            val quoted = index > 0 && (formula[index - 1] == '"' || formula[index - 1] == '\'')
            result.append(
                when {
                    literal -> value
                    quoted -> escaped
                    else -> "\"" + escaped + "\""
                }
            )
            start = index + placeholder.length
            index = formula.indexOf(placeholder, start)
        }
        result.append(formula, start, formula.length)
        return result.toString()
    }

    /**
     * Looks through all group fields for one with id customer_marital whose v is "2". The range
     * runs from the spouse row up to, but not including, the next line-style heading, and the
     * spouse row itself is always part of it. Without such a field the range is hidden; with one,
     * each row goes back to its saved original type.
     */
    private fun hindSpouseInfo(spouseInfoIndex: Int) {
        var flag = false
        FormConstant.formDetailList.forEach {
            it.value.fields.forEach {
                if (it.id == "customer_marital" && it.v == "2") {
                    flag = true
                }
            }
        }
        if (!flag) {
            for (o in spouseInfoIndex..FormConstant.formFieldList.size.minus(1)) {
                if (o > spouseInfoIndex && FormConstant.formFieldList[o].type == LarkConstant.FORM_HEARDLINE_WITH_LINE) {
                    break
                }
                // Saving the original type before hiding is what allows the later restore.
                if (FormConstant.formFieldList[o].originType.isNullOrEmpty()) {
                    FormConstant.formFieldList[o].originType = FormConstant.formFieldList[o].type
                }
                FormConstant.formFieldList[o].type = LarkConstant.FORM_HIDDEN
                taskWorkFormAdapter!!.notifyItemChanged(o)
            }
        } else {
            for (o in spouseInfoIndex..FormConstant.formFieldList.size.minus(1)) {
                if (o > spouseInfoIndex && FormConstant.formFieldList[o].type == LarkConstant.FORM_HEARDLINE_WITH_LINE) {
                    break
                }
                if (FormConstant.formFieldList[o].originType.isNullOrEmpty()) {
                    FormConstant.formFieldList[o].originType = FormConstant.formFieldList[o].type
                }
                FormConstant.formFieldList[o].type = FormConstant.formFieldList[o].originType
                taskWorkFormAdapter!!.notifyItemChanged(o)
            }
        }
    }

    /**
     * When bln is true, the given title and content are shown for confirmation first, and only
     * confirming submits; otherwise the form is submitted at once.
     */
    override fun formalCustomerDialog(bln: Boolean, title: String, content: String) {
        if (bln) {
            DialogUtils.getInstance()
                .reminderTitleDialog(this, title, content, object : ReminderDialog.OnDoubleClickListener {
                    override fun callback(confirm: Boolean) {
                        if (confirm) {
                            submitForm()
                        }
                    }
                })
                .show()
        } else {
            submitForm()
        }
    }

    private fun submitForm() {
        when (workflowFlag) {
            WorkflowType.START.id -> {
                // In start mode nothing is sent until the form response has loaded, since it
                // supplies the process definition id.
                if (workFlowResponse != null)
                    mPresenter.startWorkflowForm(
                        draftNo,
                        ocrData,
                        paramsData,
                        workFlowResponse!!.processDefinitionId,
                        clueId,
                        FormConstant.formFieldList,
                        FormConstant.formDetailList
                    )
            }
            WorkflowType.DISPOSE.id -> {
                // Dispose mode needs the task for both its id and its orderId.
                mPresenter.finishTask(
                    ocrData,
                    paramsData,
                    taskContentBean!!.id,
                    FormConstant.formFieldList,
                    FormConstant.formDetailList,
                    taskContentBean!!.orderId
                )
            }
        }
    }

    /**
     * The task is handed back under RESULT_BEAN with RESULT_OK so the caller can tell which task
     * was finished.
     */
    override fun finishTaskSuccess() {
        showSuccessToast(taskContentBean!!.name + "成功")
        setResult(Activity.RESULT_OK, Intent().putExtra(LarkConstant.RESULT_BEAN, taskContentBean))
        finish()
    }

    override fun previewContractSuccess(previewContractBean: PreviewContractBean) {
        val intent = Intent(mContext, SignatureActivity::class.java)
        intent.putExtra(
            LarkConstant.URL,
            previewContractBean.fileUrl
        )
        startActivity(intent)
    }

    /**
     * Replaces the row's option list with the response. With flag 1 only the list is redrawn.
     * Otherwise a wheel picker of labels opens at the first item, and confirming stores the chosen
     * option's value. Labels are built in the same order as selectRemoteList, so the picker
     * position indexes it directly.
     */
    override fun getSelectRemoteSuccess(index: Int, response: SelectRemoteResponse) {
        FormConstant.formFieldList[index].selectRemoteList = ArrayList()
        FormConstant.formFieldList[index].selectRemoteList.clear()
        FormConstant.formFieldList[index].selectRemoteList.addAll(response.content)
        if (selectRemoteFlag == 1) {
            taskWorkFormAdapter!!.notifyDataSetChanged()
        } else {
            val labels = kotlin.collections.ArrayList<String>().apply {
                response.content.forEach {
                    this@apply.add(it.label)
                }
            }
            SingleWheelViewDialog.DialogBuilder(this)
                .setAdapter(SimpleWheelViewAdapter(labels))
                .setSelection(0)
                .addOnButtonClickListener(object :
                    SingleWheelViewDialog.OnButtonClickListener {
                    override fun onAsureClick(position: Int, item: String) {
                        FormConstant.formFieldList[index].value =
                            FormConstant.formFieldList[index].selectRemoteList[position].value
                        taskWorkFormAdapter!!.notifyDataSetChanged()
                    }

                    override fun onCancelClick() {
                    }
                })
                .create()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Photo results come back with the position as a string; an empty list is stored as null
        // so the row counts as having no value.
        if (requestCode == LarkConstant.REQUEST_CODE && resultCode == LarkConstant.REQUEST_PICTURE_SUCCESS) {
            val uploadPhotos = data!!.getSerializableExtra(LarkConstant.RESULT_BEAN) as ArrayList<HashMap<String, String>>
            val position = data.getStringExtra(LarkConstant.RESULT_POSITION).toInt()
            FormConstant.formFieldList[position].value = if (uploadPhotos.size == 0) null else uploadPhotos
            taskWorkFormAdapter!!.notifyDataSetChanged()
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Only the first picked image is used, and only once storage permission is
                    // granted. The target row's ocrType chooses the side and OCR type; for
                    // example, OCR_BACK gives side back with the id-card type. A type not listed
                    // here sends empty strings. Name and size are recorded first for uploadSuccess
                    // to use.
                    checkStoragePermission(object :
                        BaseActivity.RequestPermissionCallback {
                        override fun callback() {
                            val selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                            var idCardSide = ""
                            var ocrType = ""
                            if (currentUpLoadPosition != -1) {
                                when (FormConstant.formFieldList[this@StartWorkflowActivity.currentUpLoadPosition].params.ocrType) {
                                    LarkConstant.OCR_FRONT -> {
                                        idCardSide = "front"
                                        ocrType = "discern_ocr_idCard"
                                    }
                                    LarkConstant.OCR_BACK -> {
                                        idCardSide = "back"
                                        ocrType = "discern_ocr_idCard"
                                    }
                                    LarkConstant.OCR_DRIVING_LICENSE -> {
                                        idCardSide = ""
                                        ocrType = LarkConstant.OCR_DRIVING_LICENSE
                                    }
                                    LarkConstant.OCR_BANK_CARD -> {
                                        idCardSide = ""
                                        ocrType = LarkConstant.OCR_BANK_CARD
                                    }
                                    LarkConstant.OCR_VEHICLE_LICENSE -> {
                                        idCardSide = ""
                                        ocrType = LarkConstant.OCR_VEHICLE_LICENSE
                                    }
                                }
                                uploadFileName =
                                    FileHelper.getFileNameByPath(getPicPath(selectList[0]))
                                uploadFileSize = FileHelper.getFileSize(File(getPicPath(selectList[0]))).toString() + " bytes"
                                mPresenter.ocr(idCardSide, ocrType, File(getPicPath(selectList[0])))
                            }
                        }
                    })
                }
                // The group editor may return a new draft number. Rebinding the shared list shows
                // group labels that the editor changed, and the onResume that follows rechecks the
                // factors.
                LarkConstant.REQUEST_CODE -> {
                    if (data != null && data.getStringExtra(LarkConstant.RESULT_DROFTNO) != null)
                        draftNo = data.getStringExtra(LarkConstant.RESULT_DROFTNO)
                    taskWorkFormAdapter!!.setNewData(FormConstant.formFieldList)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 获取字段值
     */
    private fun getValueById(fieldId: String): String {
        val indexOfFirst = FormConstant.formFieldList.indexOfFirst {
            it.id == fieldId
        }
        if (indexOfFirst >= 0) {
            return FormConstant.formFieldList[indexOfFirst].v
        }
        return ""
    }

    /**
     * Clears the shared FormConstant state so that the next screen starts empty, and clears the
     * adapter's rxManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        FormConstant.calculateFinanceResponse = null
        FormConstant.productContent = null
        FormConstant.formFieldList.clear()
        FormConstant.formDetailList.clear()
        taskWorkFormAdapter?.rxManager?.clear()
    }

}
