/*
 * Shows the approval screen for one order. It reads a workflow response, an order id and a task
 * bean from the launching intent, then fills a form list and a row of decision buttons. It asks
 * the presenter for services, a risk report and operation data, and the callbacks for these reveal
 * more entry buttons. Form data is shared with other screens through the maps in FormConstant:
 * setUpData stores the approval form under IS_EXAMINE, showButton reads and edits it, and a
 * decision click writes the chosen option id into it before opening the detail screen. onDestroy
 * clears those maps.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.telroto.baselibrary.BaseConstants
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.Option
import cn.telroto.lark.bean.PayplanBean
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.WorkFlowDetail
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.contract.ExamineConstract
import cn.telroto.lark.model.ExamineModel
import cn.telroto.lark.model.ServicesModel
import cn.telroto.lark.presenter.ExaminePresenter
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.FormatUtils
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_examin.*

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Takes the contract View callbacks from the presenter and item clicks from the form list; rxClick
 * handles the view ids that setUpView registers this activity on.
 */
class ExamineActivity : BaseMVPActivity<ExaminePresenter, ExamineModel>(), ExamineConstract.View, BaseQuickAdapter.OnItemClickListener {

    override fun getLayoutResourceId(): Int = R.layout.activity_examin

    /**
     * Workflow response from the intent; the fields of its form model become the approval form.
     */
    private var workFlowBean: WorkFlowResponse? = null
    /**
     * Stays empty unless the intent carries an order id, and onResume only queries while it is
     * non-empty.
     */
    private var mOrderId = ""
    /**
     * Set only when the intent has a task bean; several click branches dereference it with !!.
     */
    private var taskContentBean: TaskBean.ContentBean? = null
    private var screenFormAdapter: TaskWorkFormAdapter? = null
    /**
     * Maps a field id to the fields of its sub-form; onItemClick looks up the tapped field's id
     * here and passes null on when the id is missing.
     */
    private var mDetailFormList = hashMapOf<String, ArrayList<Field>>()
    /**
     * Index of the first form field that has options, which is the decision field; it stays -1
     * when there is none, and then clickButtonSetValue writes nothing.
     */
    private var fieldPosition = -1
    /**
     * Becomes true when any approval field has the id SHOW_AFTER_FORMULA_BUTTON; only tv_yes
     * passes it on.
     */
    private var showAfterFormulaButton = false
    /**
     * Fields for the operation screen, kept only when showOprate is asked to show.
     */
    private var oprateFields: ArrayList<Field>? = null
    /**
     * Built by the services callbacks and handed to the services list screen; null until then.
     */
    private var personalModel: ServicesModel? = null
    private var carModel: ServicesModel? = null
    override fun showRiskReportModel() {
        // Only reveals the entry; the click builds the report URL from the task bean's order id.
        tv_risk_control.visibility = View.VISIBLE
    }

    /**
     * Bundles the personal service records with the current order id into one bean for the list
     * screen; the cast expects the list to be an ArrayList.
     */
    override fun showPersonalServicesModel(dataList: List<SevicesRecordBean>) {
        tv_self_credit.visibility = View.VISIBLE
        val model = ServicesModel()
        model.orderId = mOrderId
        model.serviceName = LarkConstant.SERVICE_PERSONAL
        model.servicesList = dataList as ArrayList
        personalModel = model
    }


    /**
     * Works like the personal case, but tags the bean SERVICE_CAR and keeps it for the car credit
     * button.
     */
    override fun showCarServicesModel(dataList: List<SevicesRecordBean>) {
        tv_car_credit.visibility = View.VISIBLE
        val model = ServicesModel()
        model.orderId = mOrderId
        model.serviceName = LarkConstant.SERVICE_CAR
        model.servicesList = dataList as ArrayList
        carModel = model
    }

    override fun showOprate(show: Boolean, fields: ArrayList<Field>) {
        // A false flag leaves both the button and the stored fields unchanged.
        if (show) {
            tv_opration.visibility = View.VISIBLE
            oprateFields = fields
        }
    }

    override fun showpayplan(result: PayplanBean) {
        startActivity(Intent(this, OrderCalculateResultActivity::class.java)
                .putExtra(LarkConstant.RESULT_BEAN, result))
    }

    override fun showProcessMonitorManager(dataBean: ProcessMonitorBean) {
        startActivity(Intent(this, ExamineRecordActivity::class.java)
                .putExtra(LarkConstant.RESULT_BEAN, dataBean)
                .putExtra(LarkConstant.RESULT_ORDERID, mOrderId))
    }

    /**
     * Opens the detail screen for the tapped row and passes that row's sub-form and name.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.data as ArrayList<Field>
        startActivity(Intent(this, ExamineDetailActivity::class.java)
                .putExtra(LarkConstant.RESULT_BEAN, mDetailFormList[data[position].id])
                .putExtra(LarkConstant.TITLE, data[position].name))
    }

    /**
     * Shows the top-level fields and copies each sub-form into FormConstant.formDetailList under
     * its field id; the !! relies on setUpData having created the adapter.
     */
    override fun showScreenForm(screenList: ArrayList<Field>, detailFormList: HashMap<String, ArrayList<Field>>) {
        screenFormAdapter!!.setNewData(screenList)
        for (hash in detailFormList) {
            FormConstant.formDetailList[hash.key] = FormModelList(hash.value)
        }
        mDetailFormList = detailFormList
    }

    /**
     * Runs on every return to this screen, so the service and risk buttons are queried again after
     * a child screen closes.
     */
    override fun onResume() {
        super.onResume()
        if (mOrderId.isNotEmpty()) {
            mPresenter.outService(mOrderId)
            mPresenter.outRiskReport(mOrderId)
        }
    }

    override fun setUpData() {
        // Drops any finance calculation result still held in FormConstant, so this order starts
        // without one.
        FormConstant.calculateFinanceResponse = null
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            workFlowBean = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as WorkFlowResponse
            val screenList = workFlowBean?.content?.formModel?.fields as ArrayList<Field>
            //审批按钮 和 自定义组件显示
            FormConstant.formDetailList[LarkConstant.IS_EXAMINE] = FormModelList(screenList)
            // Must run after the form is stored under IS_EXAMINE, because showButton reads it back
            // and throws if it is absent.
            showButton()
            mPresenter.getOprateButton(screenList)
        }
        if (intent.getStringExtra(LarkConstant.RESULT_ORDERID) != null) {
            mOrderId = intent.getStringExtra(LarkConstant.RESULT_ORDERID)
            mPresenter.getWorkflowDetail(mOrderId)
        }

        if (intent.getSerializableExtra(LarkConstant.RESULT_TASK_BEAN) != null) {
            // The same extra is cast to TaskBean.ContentBean inside initToLable.
            initToLable()
        }
        screenFormAdapter = TaskWorkFormAdapter(arrayListOf())
        screenFormAdapter!!.setHasStableIds(true)
        screenFormAdapter!!.onItemClickListener = this

        rv_list.adapter = screenFormAdapter
    }

    /**
     * Fills the header from the task bean; the node text is the orderStatus entry of
     * ORDER_STATUS_OPTION.
     */
    private fun initToLable() {
        taskContentBean = intent.getSerializableExtra(LarkConstant.RESULT_TASK_BEAN) as TaskBean.ContentBean
        tv_no.text = String.format(resources.getString(R.string.work_order_no), taskContentBean!!.orderNo)
        tv_name.text = taskContentBean!!.customerName + FormatUtils.formatMobil(taskContentBean!!.customerMobile)
        tv_product_name.text = taskContentBean!!.productName
        tv_node.visibility = View.VISIBLE
        tv_node.text = LarkConstant.ORDER_STATUS_OPTION[taskContentBean!!.orderStatus]
    }

    override fun setUpView() {
        StatusBarUtil.transparencyBar(this)
        // The status bar is made transparent, so the top bar is padded down by the bar's height to
        // keep it from sitting under it.
        cl_top.setPadding(0, StatusBarUtil.getStateHeight(this), 0, 0)
        iv_back.setOnClickListener(this)
        tv_yes.setOnClickListener(this)
        tv_refuse.setOnClickListener(this)
        tv_back.setOnClickListener(this)
        tv_normal.setOnClickListener(this)
        tv_opration.setOnClickListener(this)
        tv_self_credit.setOnClickListener(this)
        tv_car_credit.setOnClickListener(this)
        tv_financing_plan.setOnClickListener(this)
        tv_risk_control.setOnClickListener(this)
        tv_approval_report.setOnClickListener(this)
    }

    /**
     * 审批按钮显示
     */
    private fun showButton() {
        var optionList = mutableListOf<Option>()
        val formList = FormConstant.formDetailList[LarkConstant.IS_EXAMINE]?.fields
                ?: throw NullPointerException()
        // Walks each field once: it sets the formula flag, restyles headlines, and takes the first
        // field with a non-empty option list as the decision field. Later option fields are
        // skipped because optionList is no longer empty. For example, fields [headline, text,
        // select with options 1 and 2, another select] give fieldPosition 2 and only the yes and
        // refuse buttons.
        formList.forEachIndexed { index, field ->
            if (field.id.equals(LarkConstant.SHOW_AFTER_FORMULA_BUTTON)) showAfterFormulaButton = true

            //标题改为主标题样式
            if (field.type == LarkConstant.FORM_HEARDLINE) {
                FormConstant.formDetailList[LarkConstant.IS_EXAMINE]?.fields?.let {
                    it[index].type = LarkConstant.FORM_HEARDLINE_WITH_LINE
                }
            }

            if (field.options != null && field.options.size > 0 && optionList.isEmpty()) {
                fieldPosition = index
                optionList = field.options
                lly_button.visibility = View.VISIBLE
                // The decision field is made read-only, so its value can change only through the
                // buttons.
                field.readOnly = true
            }
        }
        // Option id 1 maps to tv_yes, 2 to tv_refuse and 3 to tv_back; any other id goes to
        // tv_normal, so if several such options exist, the last one overwrites the others.
        for (it in optionList) {
            when (it.id) {
                "1" -> setButton(tv_yes, it)
                "2" -> setButton(tv_refuse, it)
                "3" -> setButton(tv_back, it)
                else -> setButton(tv_normal, it)
            }
        }
    }

    /**
     * The option id is kept in the hint so that rxClick can read it back as the chosen value.
     */
    private fun setButton(textView: TextView, option: Option) {
        textView.visibility = View.VISIBLE
        textView.text = option.name
        textView.hint = option.id
    }

    /**
     * Writes the clicked option id into the decision field of the shared approval form.
     */
    private fun clickButtonSetValue(value: String) {
        if (fieldPosition != -1) {
            val fieldList = FormConstant.formDetailList[LarkConstant.IS_EXAMINE]?.fields
                    ?: throw NullPointerException()
            fieldList[fieldPosition].value = value
        }
    }

    /**
     * Opens the order detail for the form under IS_EXAMINE, for a result, so that onActivityResult
     * can close this screen too.
     */
    private fun startActivity(showButton: Boolean) {
        startActivityForResult(Intent(this, OrderExaminDetailActivity::class.java)
                .putExtra(LarkConstant.IS_EXAMINE, true)
                .putExtra(LarkConstant.TASK_CONTENT, taskContentBean)
                .putExtra(LarkConstant.RESULT_ID, LarkConstant.IS_EXAMINE)
                .putExtra(LarkConstant.SHOW_AFTER_FORMULA_BUTTON, showButton)
                .putExtra(LarkConstant.TITLE, "审批"), LarkConstant.REQUEST_CODE)
    }


    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            // Each decision button stores its option id first and then opens the detail screen;
            // only tv_yes can pass true for the formula button.
            R.id.tv_yes -> {
                clickButtonSetValue(tv_yes.hint.toString())
                if (showAfterFormulaButton) startActivity(true) else startActivity(false)
            }
            R.id.tv_refuse -> {
                clickButtonSetValue(tv_refuse.hint.toString())
                startActivity(false)
            }
            R.id.tv_back -> {
                clickButtonSetValue(tv_back.hint.toString())
                startActivity(false)
            }
            R.id.tv_normal -> {
                clickButtonSetValue(tv_normal.hint.toString())
                startActivity(false)
            }
            // Does nothing until showOprate has supplied fields.
            R.id.tv_opration -> {
                if (oprateFields != null) startActivity(Intent(this, OprateActivity::class.java)
                        .putExtra(LarkConstant.RESULT_BEAN, oprateFields as Serializable)
                        .putExtra(LarkConstant.RESULT_ID, taskContentBean!!.orderId))
            }
            R.id.tv_self_credit -> startActivity(Intent(this, OrderDetailServicesListActivity::class.java)
                    .putExtra(LarkConstant.RESULT_BEAN, personalModel))
            R.id.tv_car_credit -> startActivity(Intent(this, OrderDetailServicesListActivity::class.java)
                    .putExtra(LarkConstant.RESULT_BEAN, carModel))
            // The presenter replies through showpayplan, which opens the calculation result
            // screen.
            R.id.tv_financing_plan -> mPresenter.payplan(taskContentBean!!.orderId)
            R.id.tv_risk_control -> startActivity(Intent(this, RiskControlReportActivity::class.java)
                    .putExtra(LarkConstant.WEB_URL,"${BaseConstants.BASE_H5_URL}/riskReport?orderId=${taskContentBean?.orderId}")
                    .putExtra(LarkConstant.TITLE,"风控报告"))
            // The presenter replies through showProcessMonitorManager, which opens the approval
            // record screen.
            R.id.tv_approval_report -> mPresenter.getprocessMonitor(taskContentBean!!.orderId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen only when the REQUEST_CODE request returns REQUEST_FINISH; any other
        // result keeps it open.
        if (resultCode == LarkConstant.REQUEST_FINISH && requestCode == LarkConstant.REQUEST_CODE) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared maps lets the next approval screen start empty, and it also drops
        // the sub-forms that showScreenForm copied in.
        FormConstant.formFieldList.clear()
        FormConstant.formDetailList.clear()
        screenFormAdapter?.rxManager?.clear()
    }

    override fun showWorkflowDetail(result: WorkFlowDetail) {
    }
}
