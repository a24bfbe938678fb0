/*
 * Displays a repayment-plan calculation passed in through the intent as a PayplanBean. The header
 * shows the customer, the financed amount, the repayment method, the total periods, the monthly
 * repayment date and the total interest and repayment. The staged rows come from the plan's
 * repayPlanDOS list through OrderCalculateResultAdapter. onCreate sets up the title and back
 * button first, then fills the data.
 */
package cn.telroto.lark.activity

import android.os.Bundle
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.OrderCalculateResultAdapter
import cn.telroto.lark.bean.PayplanBean
import cn.telroto.lark.utils.LarkConstant
import kotlinx.android.synthetic.main.activity_order_caculate_result.*

class OrderCalculateResultActivity : BaseActivity() {

    private var resultAdapter: OrderCalculateResultAdapter? = null

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setData()

    }

    private fun initView() {
        tv_title.text = "计算结果"
        iv_back.setOnClickListener(this)
    }

    private fun setData() {
        // The extra is cast with as, so a missing RESULT_BEAN extra or one of another type throws
        // here.
        val bean = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as PayplanBean
        resultAdapter =
                OrderCalculateResultAdapter(bean.content.repayPlanDOS)
        rv_stage.adapter = resultAdapter
        tv_name.text = bean.content.customerName
        tv_total_money.text = bean.content.financingAmount
        // payableMethod is used as the key into REPAYMENT_METHOD_OPTION, so the view shows the
        // method's label rather than its raw code.
        tv_paytype.text = LarkConstant.REPAYMENT_METHOD_OPTION[bean.content.payableMethod]
        tv_total_period.text = bean.content.totalPeriods
        tv_month_date.text = bean.content.monthRepayDate
        tv_amount_interest.text = bean.content.repayInterestAll
        tv_amount_total.text = bean.content.repayTotalAll

    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_order_caculate_result
    }

}
