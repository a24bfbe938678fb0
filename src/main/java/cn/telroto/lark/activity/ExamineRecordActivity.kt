/*
 * Lists the approval records of a process, taken from a ProcessMonitorBean in the intent. Tapping
 * a record's detail button asks the presenter for that record's form, passing the order id,
 * process instance id and task id. The presenter answers through showProcessDetail. That method
 * makes every field read-only and opens ExamineDetailActivity with splitting turned off.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.ExamineRecordAdapter
import cn.telroto.lark.bean.ContentField
import cn.telroto.lark.bean.ProcessContent
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.contract.ExamineRecordConstract
import cn.telroto.lark.model.ExamineRecordModel
import cn.telroto.lark.presenter.ExamineRecordPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_examine_record.*

import java.io.Serializable

class ExamineRecordActivity : BaseMVPActivity<ExamineRecordPresenter, ExamineRecordModel>(),
    BaseQuickAdapter.OnItemChildClickListener,ExamineRecordConstract.View {
    private lateinit var adapterExamineRecord: ExamineRecordAdapter
    lateinit var dataBean: ProcessMonitorBean
    /**
     * If the order id extra is missing, this stays empty and the empty string is sent with each
     * detail request.
     */
    private var orderId = ""
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Assumes the adapter holds ProcessContent items. The position indexes that same list.
        val processList = adapter?.data as ArrayList<ProcessContent>
        when (view?.id) {
            R.id.tv_detail -> {
                mPresenter.processDetail(
                    orderId,
                    processList[position].processInstanceId,
                    processList[position].taskId
                )
            }
        }
    }

    override fun showProcessDetail(result: ContentField) {
        val fieldList = result.content
        //审批表单不可编辑
        fieldList.forEach {
            it.readOnly = true
            if(it.valueIsEmpty()){
                // Empty fields show this placeholder text instead of a blank value.
                it.placeholder ="暂无"
            }
        }
        // The false flag makes the detail screen show all fields on one page, with the tab bar
        // hidden.
        startActivity(
            Intent(this, ExamineDetailActivity::class.java).putExtra(
                LarkConstant.RESULT_BEAN,
                fieldList as Serializable
            ).putExtra(LarkConstant.RESULT_BOOLEAN,false)
        )
    }

    override fun setUpData() {
        tv_title.text = "审批记录"
    }

    override fun setUpView() {
        adapterExamineRecord = ExamineRecordAdapter(arrayListOf())
        //审批显示所用到的原始信息
        intent.getSerializableExtra(LarkConstant.RESULT_BEAN)?.let {
            dataBean = it as ProcessMonitorBean
            // Without the extra, the list stays empty and no child click listener is set, so no
            // detail request can be made.
            adapterExamineRecord.setNewData(dataBean.content)
            adapterExamineRecord.setOnItemChildClickListener(this)
        }
        intent.getStringExtra(LarkConstant.RESULT_ORDERID)?.let{
            orderId = it
        }
        rv_examine_record.adapter = adapterExamineRecord
        iv_back.setOnClickListener(this)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_examine_record
    }
}
