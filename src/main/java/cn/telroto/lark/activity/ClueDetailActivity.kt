/*
 * Shows one clue's details and lets the user mark it invalid, edit it or open its credit pre-audit
 * report. The clue id comes from the launching intent in setUpData, and every onResume asks the
 * presenter for the clue again. The success callback redraws the status badges and the field list,
 * then keeps the bean for the edit button. Marking a clue invalid disables its button until the
 * presenter answers: success closes the screen, and failure re-enables the button.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.BaseConstants
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.bean.CreditAuditReponse
import cn.telroto.lark.bean.Field
import cn.telroto.lark.contract.ClueDetailContract
import cn.telroto.lark.enums.AuditStatus
import cn.telroto.lark.enums.ClueStatus
import cn.telroto.lark.enums.VehicleClassification
import cn.telroto.lark.model.ClueDetailModel
import cn.telroto.lark.presenter.ClueDetailPresenter
import cn.telroto.lark.utils.EntityHelper
import cn.telroto.lark.utils.LarkConstant
import kotlinx.android.synthetic.main.activity_clue_detail.*

import java.util.ArrayList

/**
 * 线索详情页
 */
class ClueDetailActivity : BaseMVPActivity<ClueDetailPresenter, ClueDetailModel>(),
    ClueDetailContract.View {

    /**
     * Stays empty when the intent has no clue id; only the set-invalid click checks for that
     * before using it.
     */
    private var clueId: String = ""
    /**
     * Null until the first successful query, so tapping the edit button before then does nothing.
     */
    private var clueClientBean: ClueClientBean? = null
    private var taskWorkFormAdapter: TaskWorkFormAdapter? = null
    /**
     * Handed to the adapter when it is built, then replaced by a freshly built list on each detail
     * response.
     */
    private var arrayList: ArrayList<Field> = ArrayList()

    override fun getLayoutResourceId(): Int = R.layout.activity_clue_detail

    override fun setUpView() {

        StatusBarUtil.transparencyBar(this)
        cl_top.setPadding(0, StatusBarUtil.getStateHeight(this), 0, 0)

        tv_title.text = resources.getString(R.string.clue_detail)

        // These stay hidden until a detail response decides which of them apply to the clue.
        tv_set_invalid.visibility = View.GONE
        tv_check_report.visibility = View.GONE
        tv_audit_amount.visibility = View.GONE

        taskWorkFormAdapter = TaskWorkFormAdapter(arrayList).apply {
            setHasStableIds(true)
        }
        rv_clue_detail.adapter = taskWorkFormAdapter
        // Each of these four view ids is matched in rxClick.
        iv_back.setOnClickListener(this)
        tv_set_invalid.setOnClickListener(this)
        tv_modify_clue.setOnClickListener(this)
        tv_check_report.setOnClickListener(this)
    }


    override fun setUpData() {
        // If the extra is missing, clueId keeps its empty default.
        intent.getStringExtra(LarkConstant.CLUE_ID)?.let {
            this.clueId = it
        }
    }

    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                this.finish()
            }
            R.id.tv_set_invalid -> {
                // The button is disabled after sending so that repeated taps cannot send duplicate
                // requests. changeClueStatusFailed enables it again, and changeClueStatusSuccess
                // closes the screen.
                if (clueId.isNotEmpty()) {
                    mPresenter.changeClueStatus(clueId)
                    tv_set_invalid.isEnabled = false
                }
            }
            R.id.tv_modify_clue -> {
                // The whole loaded bean goes to the edit screen along with the modify flag.
                // Because onResume queries again, any edits show up when the user comes back here.
                clueClientBean?.let {
                    val intent = Intent(mContext, EnteringClewActivity::class.java)
                    intent.putExtra(LarkConstant.IS_MODIFY_CLUE, true)
                    intent.putExtra(LarkConstant.CLUE_DETAIL, it)
                    startActivity(intent)
                }
            }
            R.id.tv_check_report -> {
                val intent = Intent(this, RiskControlReportActivity::class.java)
                // clueId is appended to the query string as is, without encoding. For example,
                // clueId "123" gives BASE_H5_URL + "/pretrialResult?clueId=123".
                val url: String =
                    BaseConstants.BASE_H5_URL + "/pretrialResult?clueId=" + clueId
                intent.putExtra(LarkConstant.WEB_URL, url)
                intent.putExtra(LarkConstant.TITLE, "资信预审报告")
                startActivity(intent)
            }
        }
    }

    /**
     * 获取线索详情
     */
    override fun queryClueDetailSuccess(response: ClueClientBean) {
        // The views are filled first, and only then is the bean stored for the edit button.
        setClueDetail(response)
        this.clueClientBean = response
    }

    override fun queryClueDetailFailed(error: String) {

    }

    override fun onResume() {
        super.onResume()
        // Querying on every resume, not just once, keeps the page current after returning from the
        // edit screen.
        mPresenter.queryClueDetail(clueId)
    }

    /**
     *  设置线索详情数据
     */
    private fun setClueDetail(clueClientBean: ClueClientBean) {
        tv_name.text = clueClientBean.customerName
        tv_phone.text = clueClientBean.customerMobile
        // The when below sets the text and the set-invalid visibility again for these same
        // statuses, so its values are the ones that end up showing.
        if (clueClientBean.clueStatus == ClueStatus.INVALID_CLIENT.id) {
            tv_clue_status.text = ClueStatus.INVALID_CLIENT.nickName
            tv_set_invalid.visibility = View.GONE
        } else if (clueClientBean.clueStatus == ClueStatus.INTENTION_CLIENT.id) {
            tv_clue_status.text = ClueStatus.INTENTION_CLIENT.nickName
            tv_set_invalid.visibility = View.VISIBLE
        }
        // Invalid and GH clues get the invalid badge and lose the set-invalid button; this branch
        // leaves the audit views as they were. Intention clues get their badge, the set-invalid
        // button and, for second-hand cars, the audit section. Any other status hides all five
        // views.
        when (clueClientBean.clueStatus) {
            ClueStatus.INVALID_CLIENT.id, ClueStatus.GH_CLIENT.id -> {
                tv_clue_status.text = if (clueClientBean.clueStatus == ClueStatus.INVALID_CLIENT.id) {
                    ClueStatus.INVALID_CLIENT.nickName
                } else {
                    ClueStatus.GH_CLIENT.nickName
                }
                tv_clue_status.setBackgroundResource(R.mipmap.ic_invalid_clue)
                tv_clue_status.visibility = View.VISIBLE
                tv_set_invalid.visibility = View.GONE
            }
            ClueStatus.INTENTION_CLIENT.id -> {
                tv_clue_status.text = ClueStatus.INTENTION_CLIENT.nickName
                tv_clue_status.setBackgroundResource(R.mipmap.ic_intention_clue)
                tv_clue_status.visibility = View.VISIBLE
                tv_set_invalid.visibility = View.VISIBLE
                //判断车辆类型
                if (clueClientBean.vehicleClassification == VehicleClassification.SECONDHAND_CAR.id) {
                    when (clueClientBean.auditStatus) {
                        AuditStatus.NOT_SUBMIT.id -> {
                            tv_audit_status.text = AuditStatus.NOT_SUBMIT.nickName
                            tv_audit_status.setBackgroundResource(R.drawable.shape_audit_amount)
                            tv_audit_status.visibility = View.VISIBLE
                            tv_check_report.visibility = View.GONE
                            tv_audit_amount.visibility = View.GONE
                        }
                        AuditStatus.UNDER_AUDIT.id -> {
                            tv_audit_status.text = AuditStatus.UNDER_AUDIT.nickName
                            tv_audit_status.setBackgroundResource(R.drawable.shape_audit_amount)
                            tv_audit_status.visibility = View.VISIBLE
                            tv_check_report.visibility = View.GONE
                            tv_audit_amount.visibility = View.GONE
                        }
                        // A passed audit is the only case that shows the report button and the
                        // amount. For example, c2bPrice 12.5 displays "预审金额:12.5万元". If c2bPrice
                        // is null, the amount view is shown with whatever text it already had.
                        AuditStatus.AUDIT_PASS.id -> {
                            tv_audit_status.text = AuditStatus.AUDIT_PASS.nickName
                            tv_audit_status.setBackgroundResource(R.drawable.shape_audit_pass)
                            tv_audit_status.visibility = View.VISIBLE
                            tv_check_report.visibility = View.VISIBLE
                            tv_audit_amount.visibility = View.VISIBLE
                            if (null != clueClientBean.c2bPrice) {
                                tv_audit_amount.text =
                                    "预审金额:" + clueClientBean.c2bPrice.toString() + "万元"
                            }
                        }
                        AuditStatus.AUDIT_DENY.id -> {
                            tv_audit_status.text = AuditStatus.AUDIT_DENY.nickName
                            tv_audit_status.setBackgroundResource(R.drawable.shape_audit_deny)
                            tv_audit_status.visibility = View.VISIBLE
                            tv_check_report.visibility = View.GONE
                            tv_audit_amount.visibility = View.GONE
                        }
                        AuditStatus.QUERY_FAILED.id -> {
                            tv_audit_status.text = AuditStatus.QUERY_FAILED.nickName
                            tv_audit_status.setBackgroundResource(R.drawable.shape_audit_deny)
                            tv_audit_status.visibility = View.VISIBLE
                            tv_check_report.visibility = View.GONE
                            tv_audit_amount.visibility = View.GONE
                        }
                        else -> {
                            tv_audit_status.text = AuditStatus.NOT_SUBMIT.nickName
                            tv_audit_status.setBackgroundResource(R.drawable.shape_audit_amount)
                            tv_audit_status.visibility = View.VISIBLE
                            tv_check_report.visibility = View.GONE
                            tv_audit_amount.visibility = View.GONE
                        }
                    }
                } else {  //新车无预审
                    tv_audit_status.visibility = View.GONE
                    tv_check_report.visibility = View.GONE
                    tv_audit_amount.visibility = View.GONE
                }
            }
            else -> {
                tv_clue_status.visibility = View.GONE
                tv_set_invalid.visibility = View.GONE
                tv_check_report.visibility = View.GONE
                tv_audit_status.visibility = View.GONE
                tv_audit_amount.visibility = View.GONE
            }
        }
        // The field rows are rebuilt from the bean on every response and replace the adapter's
        // data wholesale.
        arrayList = EntityHelper.getClueDetailList(clueClientBean)
        taskWorkFormAdapter?.setNewData(arrayList)
    }

    /**
     * 设置无效客户成功
     */
    override fun changeClueStatusSuccess() {
        // The screen closes after success, so it is never left showing the old status.
        ToastHelper.getInstance().show("设置成功")
        this.finish()
    }

    /**
     * 设置无效客户失败
     */
    override fun changeClueStatusFailed(error: String) {
        // Enabling the button again lets the user retry after a failed request.
        ToastHelper.getInstance().show("设置失败，请重试")
        tv_set_invalid.isEnabled = true
    }

    /**
     * 开始资信预审任务成功
     */
    override fun startCreditAuditSuccess(response: CreditAuditReponse) {}

    override fun startCreditAuditFailed(error: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's rxManager is cleared when the activity is destroyed.
        taskWorkFormAdapter?.rxManager?.clear()
    }
}
