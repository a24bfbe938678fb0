/*
 * Shows a work order's workflow form and lets the user fill it in, evaluate its rules, attach
 * photos and files, and submit it. setUpView splits the incoming form model into top-level rows
 * and detail groups, both kept in the shared FormConstant collections, and binds the top-level
 * rows to a list adapter that works directly on that shared list. Field formulas and visibility,
 * read-only and required factors are evaluated by putting field values into expression strings and
 * running them on a JavaScript script engine. Edits and focus changes schedule this evaluation
 * through a Handler with a 200 ms delay. Picker results go to the presenter for OCR or upload, and
 * its callbacks write the results back into the shared rows; onDestroy clears that shared state.
 */
package cn.telroto.lark.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModel
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.Params
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.contract.OrderExaminContract
import cn.telroto.lark.model.OrderExaminModel
import cn.telroto.lark.presenter.OrderExaminPresenter
import cn.telroto.lark.utils.FileHelper
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.FormatUtils
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.ListenerUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import javax.script.ScriptEngineManager

/**
 * Acts as the View of the order-examine contract and as the adapter's listener for item clicks,
 * child clicks, long clicks, edit callbacks and focus changes, so every interaction with the form
 * list is handled in this class.
 */
class OrderExaminActivity : BaseMVPActivity<OrderExaminPresenter, OrderExaminModel>(), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, OrderExaminContract.View, ListenerUtils.AdapterCall, ListenerUtils.AdapterFocus {
    /**
     * Created in setUpView. It must exist before any adapter edit or focus callback arrives,
     * because both of them use it to schedule the delay runnable.
     */
    lateinit var mHandle:Handler

    /**
     * Only edits in the focused item restart the debounce: each call removes the pending run and
     * posts it again 200 ms later. A burst of keystrokes therefore produces a single
     * factorDetection run once typing pauses, and edits reported for any other position are
     * ignored.
     */
    override fun adapterEditCallback(position: Int, value: String?) {
        if (focusPosition==position){
            mHandle.removeCallbacks(delay)
            mHandle.postDelayed(delay,200)
        }
    }

    override fun focusChange(v: View?, position: Int) {
        // Any pending recompute is rescheduled when focus moves, so an edit just before the move is
        // still applied. focusPosition then shields the newly focused item from formula overwrites.
        mHandle.removeCallbacks(delay)
        mHandle.postDelayed(delay,200)
        focusPosition = position
    }

    /**
     * Built in initRecyclerView over FormConstant.formFieldList itself, so changes to those Field
     * objects appear once a notify call rebinds the rows.
     */
    private var orderExaminAdapter: TaskWorkFormAdapter? = null
    /**
     * Read from the RESULT_BEAN1 extra. The click handlers and finishTaskSuccess dereference it
     * with !!, so they depend on that extra being present.
     */
    private var taskContentBean: TaskBean.ContentBean? = null
    /**
     * Read from the RESULT_BEAN extra; the form is split and displayed only when this extra is
     * present.
     */
    private var workFlowBean: FormModel? = null
    /**
     * 用于保存ocr识别来回数据
     */
    private val ocrData = HashMap<String, String>()
    /**
     * 用于保存所有来回数据
     */
    private val paramsData = HashMap<String, String>()
    /**
     * 调用图片选择或者ocr识别的item下标
     */
    private var currentUpLoadPosition = -1
    /**
     * 获取到焦点和失去焦点的item下标
     */
    private var focusPosition = -1
    private var selectRemoteFlag = 1
    /**
     * 上传文件名称
     */
    private var uploadFileName= ""
    /**
     * 上传文件大小
     */
    private var uploadFileSize= ""
    /**
     * A single shared instance, so removeCallbacks(delay) cancels exactly the one pending
     * recompute before a new one is posted.
     */
    private val delay = object :Runnable{
        override fun run() {
            factorDetection()
        }
    }

    /**
     * Converts the OCR response and the current row's params into string-keyed maps through a Gson
     * JSON round trip. A params entry whose value equals a field id links that field to the OCR
     * key of the same name. For example, params {"name":"f12"} and OCR {"name":"Li"} set field
     * f12's value to "Li". It relies on currentUpLoadPosition having been set in onItemChildClick.
     */
    override fun ocrResult(dataBean: Params) {
        val gSon = Gson()
        val formula = gSon.toJson(FormConstant.formFieldList[currentUpLoadPosition].params)
        val ocr = gSon.toJson(dataBean)
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val formulaData: HashMap<String, Any> = gSon.fromJson(formula, type)
        val ocrResult: HashMap<String, Any> = gSon.fromJson(ocr, type)
        // Only non-empty strings are kept, so numbers and nested objects in the response are
        // dropped. ocrData is only added to here, so keys from an earlier OCR call stay in it and
        // can still fill fields.
        for ((key, value) in ocrResult) {
            if (value is String ) {
                if (value.isNotEmpty()){
                    ocrData[key] = value
                }
            }
        }
        for ((key, value) in formulaData) {
            if (value is String  && value.isNotEmpty()){
                paramsData[key] = value
            }
        }
        for (items in FormConstant.formFieldList) {
            for ((key, value) in formulaData) {
                /* 找到对应字段 */
                if (items.id == value) {
                    /* 找到对应值 */
                    for ((ocrKey, ocrValue) in ocrData) {
                        if (ocrKey == key) {
                            items.value = ocrValue
                        }
                    }
                }
            }
        }
        // The same matching is applied to the fields of every detail group. Those fields live only
        // in formDetailList and reach OrderExaminDetailActivity through the intent built in
        // onItemClick.
        for (formDetailList in FormConstant.formDetailList.values) {
            for (items in formDetailList.fields) {
                for ((key, value) in formulaData) {
                    /* 找到对应字段 */
                    if (items.id == value) {
                        /* 找到对应值 */
                        for ((ocrKey, ocrValue) in ocrData) {
                            if (ocrKey == key) {
                                items.value = ocrValue
                            }
                        }
                    }
                }
            }
        }
        // Rebinds the whole list, because any top-level row may have received a value.
        orderExaminAdapter!!.notifyDataSetChanged()
    }

    /**
     * Only upload rows react to a long click. After confirmation the row's value becomes "" and
     * only that row is rebound. Indexing FormConstant.formFieldList by the adapter position works
     * because the adapter data is that same list. Returning false reports the long click as not
     * consumed.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val orderExaminBeanList = adapter!!.data as ArrayList<Field>
        if (orderExaminBeanList[position].type == LarkConstant.FORM_UPLOAD) {
            //删除附件
            DialogUtils.getInstance().reminderDialog(this, "确定删除所有附件？"
            ) { isConfirm ->
                if (isConfirm) {
                    FormConstant.formFieldList[position].value = ""
                    orderExaminAdapter!!.notifyItemChanged(position)
                }
            }.show()
        }
        return false
    }

    /**
     * Answers the journal button: the presenter's process-monitor result is passed on to
     * ExamineRecordActivity.
     */
    override fun showProcessMonitorManager(dataBean: ProcessMonitorBean) {
        startActivity(Intent(this, ExamineRecordActivity::class.java).putExtra(LarkConstant.RESULT_BEAN, dataBean))
    }

    /**
     * Acts only on OCR rows. A read-only row opens UploadPhotoActivity to view its photos, passing
     * the position as a string, the multiple flag and the photo list when it is non-empty. An
     * editable row records currentUpLoadPosition for the later picker result and then starts the
     * picker.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val orderExaminBeanList = adapter!!.data as ArrayList<Field>
        if (orderExaminBeanList[position].type == LarkConstant.FORM_OCR) {
            if (FormConstant.formFieldList[position].readOnly) {
                val intent = Intent(this, UploadPhotoActivity::class.java)
                intent.putExtra(LarkConstant.RESULT_POSITION, position.toString())
                intent.putExtra(LarkConstant.READ_ONLY, orderExaminBeanList[position].readOnly)
                intent.putExtra(LarkConstant.PHOTO_MULTIPLE, orderExaminBeanList[position].params.multiple)
                if (orderExaminBeanList[position].value != null) {
                    // The cast expects the row's value to be a list of string maps, the shape that
                    // uploadSuccess and the photo-view result write.
                    val photoUrlList = orderExaminBeanList[position].value as ArrayList<HashMap<String, String>>
                    if (photoUrlList.size > 0) {
                        intent.putExtra(LarkConstant.PHOTO_URL_LIST, photoUrlList)
                    }
                }
                startActivity(intent)
            } else {
                currentUpLoadPosition = position
                selectPic(false)
            }
        }
    }

    /**
     * The toast text is the node name followed by "成功". The task bean goes back to the caller with
     * RESULT_OK before this screen closes.
     */
    override fun finishTaskSuccess() {
        showSuccessToast(taskContentBean!!.name + "成功")
        setResult(Activity.RESULT_OK, Intent().putExtra(LarkConstant.RESULT_BEAN, taskContentBean))
        finish()
    }

    /**
     * Builds one attachment entry from the name and size captured in onActivityResult and the
     * returned URL and key. It appends the entry to the row's existing list, or to a new list when
     * the value is null, and rebinds that row. Resetting currentUpLoadPosition to -1 makes the
     * request-code-0 branch ignore later results until a row is selected again.
     */
    override fun uploadSuccess(nextIndex: Int, result: UploadResultBean?) {
        val map = HashMap<String, String>()
        map["fileName"] = uploadFileName
        map["fileUrl"] = result!!.fileUrl
        map["attachmentUploadTime"] = DateUtil.getCurrentTime()
        map["attachmentSize"] = uploadFileSize
        map["attachmentAddressId"] = result.fileKey
        var attachmentList= ArrayList<HashMap<String, String>>()
        if (FormConstant.formFieldList[currentUpLoadPosition].value != null) {
            attachmentList = FormConstant.formFieldList[currentUpLoadPosition].value as ArrayList<HashMap<String, String>>
        }
        attachmentList.add(map)
        FormConstant.formFieldList[currentUpLoadPosition].value = attachmentList
        orderExaminAdapter!!.notifyItemChanged(currentUpLoadPosition)
        currentUpLoadPosition = -1
    }

    /**
     * Only heading rows open OrderExaminDetailActivity. The row's detail group, looked up by its
     * id, is sent along, and the edited group comes back in onActivityResult under
     * REQUEST_BEAN_SUCCESS.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val orderExaminBeanList = adapter!!.data as ArrayList<Field>
        if (orderExaminBeanList[position].type == LarkConstant.FORM_HEARDLINE) {
            val intent = Intent(this, OrderExaminDetailActivity::class.java)
            intent.putExtra(LarkConstant.TITLE, orderExaminBeanList[position].name)
            intent.putExtra(LarkConstant.RESULT_ID, orderExaminBeanList[position].id)
            intent.putExtra(LarkConstant.RESULT_BEAN, FormConstant.formDetailList[orderExaminBeanList[position].id])
            intent.putExtra(LarkConstant.TASK_CONTENT, taskContentBean)
            startActivityForResult(intent, LarkConstant.REQUEST_CODE)
        }
    }

    override fun getLayoutResourceId(): Int
        = R.layout.activity_order_examin

    /**
     * The padding keeps the top bar below the status bar, which transparencyBar leaves
     * see-through. The header texts are filled only when taskContentBean was read in setUpView.
     * The name line is the customer name followed by the formatted mobile number.
     */
    override fun setUpData() {
        //顶部栏留出状态栏高度
        val clTop=findViewById<ConstraintLayout>(R.id.cl_top)
        clTop.setPadding(0,StatusBarUtil.getStateHeight(this),0,0)
        if (taskContentBean != null) {
            findViewById<TextView>(R.id.tv_no).text = String.format(resources.getString(R.string.work_order_no), taskContentBean!!.orderNo)
            findViewById<TextView>(R.id.tv_name).text = taskContentBean!!.customerName + FormatUtils.formatMobil(taskContentBean!!.customerMobile)
            findViewById<TextView>(R.id.tv_business_type).text = taskContentBean!!.businessType
            findViewById<TextView>(R.id.tv_node).text = taskContentBean!!.name
            findViewById<TextView>(R.id.tv_product_name).text = taskContentBean!!.productName
        }
    }

    /**
     * The Handler is created on the calling thread's looper before the form is built. The form is
     * split before taskContentBean is read, which is fine because nothing in splitData uses that
     * bean.
     */
    override fun setUpView() {
        StatusBarUtil.transparencyBar(this)
        mHandle = Handler()
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            workFlowBean = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as FormModel
            splitData()
        }
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN1) != null) {
            taskContentBean = intent.getSerializableExtra(LarkConstant.RESULT_BEAN1) as TaskBean.ContentBean
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_order_journal).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
    }

    /**
     * Walks the fields in order. A FORM_HEARDLINE_WITH_LINE row goes to the top list and turns
     * detail mode on only if the next row is FORM_HEARDLINE. A FORM_HEARDLINE row goes to the top
     * list, opens an empty group under its id and turns detail mode on. Any other row goes to the
     * top list outside detail mode, or into the current group inside it. Example: [L, H(a), x, y,
     * L, z] gives the top list [L, H(a), L, z] and group a = [x, y].
     */
    private fun splitData() {
        // Both collections are static shared state, so they are emptied first to keep rows from a
        // previous form out of this one.
        FormConstant.formFieldList.clear()
        FormConstant.formDetailList.clear()
        //表单明细的进入标识
        var isDetail = false
        //表单明细的key
        var detailKey = ""
        var i = 0
        while (i < workFlowBean!!.fields.size) {
            if (workFlowBean!!.fields[i].type == LarkConstant.FORM_HEARDLINE_WITH_LINE) {
                FormConstant.formFieldList.add(workFlowBean!!.fields[i])
                //下一组通知栏是否含有表单明细
                isDetail = (i + 1) < workFlowBean!!.fields.size && workFlowBean!!.fields[i + 1].type == LarkConstant.FORM_HEARDLINE
            } else if (workFlowBean!!.fields[i].type == LarkConstant.FORM_HEARDLINE) {
                FormConstant.formFieldList.add(workFlowBean!!.fields[i])
                isDetail = true
                detailKey = workFlowBean!!.fields[i].id
                FormConstant.formDetailList[workFlowBean!!.fields[i].id] = FormModelList(ArrayList())
            } else {
                if (!isDetail) {
                    FormConstant.formFieldList.add(workFlowBean!!.fields[i])
                } else {
                    if (FormConstant.formDetailList[detailKey] != null) {
                        FormConstant.formDetailList[detailKey]!!.fields.add(workFlowBean!!.fields[i])
                    }
                }
            }
            i++
        }
        // The adapter must exist before factorDetection, because factorDetection notifies it
        // through !!.
        initRecyclerView()
        factorDetection()
        checkFieldList()
    }

    /**
     * Stable ids are enabled. The adapter holds the shared list itself, not a copy of it.
     */
    private fun initRecyclerView() {
        orderExaminAdapter = TaskWorkFormAdapter(FormConstant.formFieldList)
        orderExaminAdapter!!.setHasStableIds(true)
        orderExaminAdapter!!.setOnItemClickListener(this)
        orderExaminAdapter!!.setOnItemChildClickListener(this)
        orderExaminAdapter!!.setOnItemLongClickListener(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = orderExaminAdapter
    }



    /**
     * The next button sends the OCR and params maps, the top-level rows and the detail groups to
     * finishTask, which leads to finishTaskSuccess.
     */
    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.tv_order_journal -> mPresenter.getprocessMonitor(taskContentBean!!.orderId)
            R.id.tv_next -> mPresenter.finishTask(ocrData, paramsData,taskContentBean!!.id, FormConstant.formFieldList,
                    FormConstant.formDetailList, taskContentBean!!.orderId)
        }
    }

    /**
     * Stores the response in FormConstant.calculateFinanceResponse, then re-evaluates every
     * formula and factor.
     */
    override fun calculateFinanceSuccess(response: CalculateFinanceResponse) {
        ToastHelper.getInstance().show("融资额计算成功")
        FormConstant.calculateFinanceResponse = response
        factorDetection()
    }

    /**
     * 因子检测
     */
    private fun factorDetection() {
        // Re-evaluates each top-level row except the focused one, so the value the user is typing
        // is never replaced. A formula sets the value, with NaN and Infinity removed; for example,
        // an empty divisor becomes 0, 1/0 gives Infinity, and the row ends up "". showFactor
        // switches the type between originType and FORM_HIDDEN. readonlyFactor and requireFactor
        // set their flags only when the result is a Boolean, but the row is notified either way.
        for ((index, fieldsBean) in FormConstant.formFieldList.withIndex()) {
            if (focusPosition != index) {
                if (fieldsBean.params != null) {
                    if (fieldsBean.params.formula != null) {
                        if (fieldsBean.params.formula!!.isNotEmpty()) {
                            val result = getResult(fieldsBean.params.formula)
                            fieldsBean.value = result.toString() .replace("NaN", "").replace("Infinity", "")
                            orderExaminAdapter!!.notifyItemChanged(index)
                        }
                    }
                    //设置可见性
                    if (fieldsBean.params.showFactor != null) {
                        if (fieldsBean.params.showFactor!!.isNotEmpty()) {
                            val visible = getResult(fieldsBean.params.showFactor)
                            if(visible is Boolean){
                                if (visible) {
                                    // originType is captured only while it is null or empty. The
                                    // real type is therefore saved before the first hide, and
                                    // FORM_HIDDEN is never stored as the origin.
                                    if (fieldsBean.originType == null || fieldsBean.originType.isEmpty()) {
                                        fieldsBean.originType = fieldsBean.type
                                    }
                                    fieldsBean.type = fieldsBean.originType
                                } else {
                                    if (fieldsBean.originType == null || fieldsBean.originType.isEmpty()) {
                                        fieldsBean.originType = fieldsBean.type
                                    }
                                    fieldsBean.type = LarkConstant.FORM_HIDDEN
                                }
                            }
                            orderExaminAdapter!!.notifyItemChanged(index)
                        }
                    }
                    //设置可操作性
                    if (fieldsBean.params.readonlyFactor != null) {
                        if (fieldsBean.params.readonlyFactor!!.isNotEmpty()) {
                            val readOnly = getResult(fieldsBean.params.readonlyFactor)
                            if(readOnly is Boolean){
                                fieldsBean.readOnly = readOnly
                            }
                            orderExaminAdapter!!.notifyItemChanged(index)
                        }
                    }
                    //设置必填性
                    if (fieldsBean.params.requireFactor != null) {
                        if (!fieldsBean.params.requireFactor!!.isEmpty()) {
                            val required = getResult(fieldsBean.params.requireFactor)
                            if(required is Boolean){
                                fieldsBean.required = required
                            }
                            orderExaminAdapter!!.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查外链接选择
     */
    private fun checkFieldList() {
        // For each remote-select row, looks up the value of the field named by sourceId. When that
        // value is non-empty, it queries the formatted apiUrl with the value appended and passes
        // the row index so the reply can be matched to the row.
        selectRemoteFlag = 1
        for ((index, formFieldListBean) in FormConstant.formFieldList.withIndex()) {
            if (formFieldListBean.type == LarkConstant.FORM_SELECT_REMOTE) {
                val id = getValueById(formFieldListBean.params.sourceId)
                if (id.isNotEmpty()) {
                    mPresenter.querySelectRemote(index, FormatUtils.getFormatUrl(formFieldListBean.params.apiUrl) + id,"")
                }
            }
        }
    }

    override fun getSelectRemoteSuccess(position: Int, response: SelectRemoteResponse) {
        //远程选择结果暂不处理
    }

    /**
     * The first field whose id matches wins. It returns that field's v, or "" when no top-level
     * field matches, and the empty result makes checkFieldList skip the query.
     */
    private fun getValueById(id: String): String {
        var index = -1
        for ((i, fieldsBean) in FormConstant.formFieldList.withIndex()) {
            if (fieldsBean.id == id) {
                index = i
                break
            }
        }
        return if (index >= 0) {
            FormConstant.formFieldList[index].v
        } else {
            ""
        }
    }

    /**
     * 计算因子
     */
    private fun getResult(formula: String): Any? {
        // Replaces the {id} placeholder of every top-level field, then of every detail field,
        // substituting 0 for an empty v. For example, "{a}+{b}" with a = "3" and b empty becomes
        // "3+0". An id that exists in both places takes the top-level value, because that
        // placeholder is already gone when the detail loop runs. Placeholders with no matching
        // field reach the engine unchanged. A new engine is made for each call, and the raw result
        // of eval is returned.
        var formula = formula
        for (fieldsBean in FormConstant.formFieldList) {
            if (fieldsBean.v.isNotEmpty()) {
                formula = substituteField(formula, fieldsBean.id, fieldsBean.v)
            } else {
                formula = substituteField(formula, fieldsBean.id, "0")
            }
        }
        //解析明细公式
        for ((_, value) in FormConstant.formDetailList) {
            for (field in value.fields) {
                if (field.v.isEmpty()) {
                    formula = substituteField(formula, field.id, "0")
                } else {
                    formula = substituteField(formula, field.id, field.v)
                }
            }
        }
        val manager = ScriptEngineManager()
        val engine = manager.getEngineByName("javascript")
        return engine.eval(formula)
    }

    /**
     * 将字段值作为数值、布尔值或字符串字面量代入公式
     */
    private fun substituteField(formula: String, id: String, value: String): String {
        // Placeholders already inside quotes get the escaped text, so the surrounding quotes stay
        // balanced. A bare placeholder gets true, false or a decimal number as is, and anything
        // else as a quoted, escaped string. For example, 12.5 and 1e3 stay numbers, and it's
        // becomes 'it\'s'. Quoted forms are replaced first so the bare replacement does not add a
        // second pair of quotes.
        val placeholder = "{$id}"
        // The backslash is escaped first so the backslashes added later are not doubled. U+2028
        // and U+2029 are escaped because they end string literals in older JavaScript.
        val escaped = value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
        val bare = if (value == "true" || value == "false" || value.matches(Regex("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))) value else "'$escaped'"
        return formula.replace("'$placeholder'", "'$escaped'").replace("\"$placeholder\"", "\"$escaped\"").replace(placeholder, bare)
    }

    /**
     * Two separate dispatches run. The first handles REQUEST_CODE with custom result codes from
     * child screens; the second handles RESULT_OK for request code 0 and for
     * PictureConfig.CHOOSE_REQUEST.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LarkConstant.REQUEST_CODE) {
            when (resultCode) {
                LarkConstant.REQUEST_PICTURE_SUCCESS -> {
                    val uploadFileUrl = data!!.getSerializableExtra(LarkConstant.RESULT_BEAN) as ArrayList<HashMap<String, String>>
                    // An empty photo list from the viewer sets the row to null rather than to an
                    // empty list. The position arrives as the string sent in onItemChildClick.
                    if (uploadFileUrl.size == 0) {
                        FormConstant.formFieldList[data.getStringExtra(LarkConstant.RESULT_POSITION).toInt()].value = null
                    } else {
                        FormConstant.formFieldList[data.getStringExtra(LarkConstant.RESULT_POSITION).toInt()].value = uploadFileUrl
                    }
                    orderExaminAdapter!!.notifyDataSetChanged()
                }
                // The returned group replaces the stored one. The heading row becomes "已填写" when
                // RESULT_BOOLEAN is true, which is also the default when the extra is missing, and
                // "" otherwise.
                LarkConstant.REQUEST_BEAN_SUCCESS -> {
                    val isNull = data!!.getBooleanExtra(LarkConstant.RESULT_BOOLEAN, true)
                    FormConstant.formDetailList[data.getStringExtra(LarkConstant.TITLE)] = data.getSerializableExtra(LarkConstant.RESULT_BEAN) as FormModelList
                    for (fieldsBean in FormConstant.formFieldList) {
                        if (fieldsBean.id == data.getStringExtra(LarkConstant.TITLE)) {
                            fieldsBean.value = if (isNull) "已填写" else ""
                            break
                        }
                    }
                    orderExaminAdapter!!.setNewData(FormConstant.formFieldList)
                }
                // A table result stores a whole Field object as the row's value.
                LarkConstant.REQUEST_TABLE_SUCCESS -> {
                    val fieldBean = FormConstant.formFieldList[data!!.getStringExtra(LarkConstant.RESULT_POSITION).toInt()]
                    fieldBean.value = data.getSerializableExtra(LarkConstant.RESULT_BEAN) as Field
                    orderExaminAdapter!!.notifyDataSetChanged()
                }
            }
        }
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Runs only while a row is waiting for an upload, and only after the storage
                // permission check. The name and a size such as "2048 bytes" are saved for
                // uploadSuccess.
                0 -> if (currentUpLoadPosition != -1) {
                    checkStoragePermission(object : BaseActivity.RequestPermissionCallback {
                        override fun callback() {
                            val filePath = getPath(mContext, data!!.data)
                            if (filePath != null) {
                                uploadFileName= FileHelper.getFileNameByPath(filePath)
                                uploadFileSize= FileHelper.getFileSize(File(filePath)).toString() + " bytes"
                                mPresenter.upLoad(0, File(filePath))
                            } else {
                                showWarmToast("文件无法上传")
                            }
                        }
                    })
                }
                // Maps the row's ocrType to a code and an interface: OCR_FRONT gives "front" with
                // discern_ocr_idCard, OCR_BACK gives "back" with the same interface, the driving,
                // bank and vehicle types give an empty code with the type itself, and any other
                // type gives "" for both. Only the first picked image is sent; the response
                // arrives in ocrResult.
                PictureConfig.CHOOSE_REQUEST -> {
                    checkStoragePermission(object : BaseActivity.RequestPermissionCallback {
                        override fun callback() {
                            val result = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                            if (currentUpLoadPosition != -1) {
                                var ocrCode = ""
                                val currentOcrType = FormConstant.formFieldList[currentUpLoadPosition].params.ocrType
                                var interfaceName = "discern_ocr_idCard"
                                if (currentOcrType == LarkConstant.OCR_FRONT) {
                                    ocrCode = "front"
                                } else if (currentOcrType == LarkConstant.OCR_BACK) {
                                    ocrCode = "back"
                                } else if (currentOcrType == LarkConstant.OCR_DRIVING_LICENSE || currentOcrType == LarkConstant.OCR_BANK_CARD
                                        || currentOcrType == LarkConstant.OCR_VEHICLE_LICENSE) {
                                    interfaceName = currentOcrType
                                } else {
                                    interfaceName = ""
                                }
                                uploadFileName= FileHelper.getFileNameByPath(getPicPath(result[0]))
                                uploadFileSize= FileHelper.getFileSize(File(getPicPath(result[0]))).toString() + " bytes"
                                mPresenter.ocr(ocrCode, interfaceName, File(getPicPath(result[0])))
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Resets the shared static form state so the next form starts empty, and clears the
     * subscriptions in the adapter's rxManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        FormConstant.calculateFinanceResponse = null
        FormConstant.formFieldList.clear()
        FormConstant.formDetailList.clear()
        if (orderExaminAdapter != null) {
            if (orderExaminAdapter!!.rxManager != null) {
                orderExaminAdapter!!.rxManager!!.clear()
            }
        }
    }
}
