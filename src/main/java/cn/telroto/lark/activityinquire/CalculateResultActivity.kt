/*
 * Shows a finished financing calculation: it reads a CalculateBean from the launching intent and
 * fills the term list and the summary fields. initView must run before setData, since setData
 * hands the term list to the adapter that initView creates empty and attaches to the RecyclerView.
 */
package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.CalculateResultAdapter
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.utils.LarkConstant

class CalculateResultActivity : BaseActivity() {

    private var resultAdapter: CalculateResultAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "计算结果"
        resultAdapter = CalculateResultAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_stage).adapter = resultAdapter
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    private fun setData() {
        // The cast targets a non-null type, so launching without this extra throws here instead of
        // showing an empty screen.
        val bean = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as CalculateBean
        resultAdapter!!.setNewData(bean.termList)
        findViewById<TextView>(R.id.tv_total_loan_money).text = bean.totalPrice
        findViewById<TextView>(R.id.tv_total_repayment_money).text = bean.totalPayAmount
        findViewById<TextView>(R.id.tv_total_interest_money).text = bean.totalRateAmount
        findViewById<TextView>(R.id.tv_down_payments_money).text = bean.downPaymentAmount
        // terms is converted to text here, whereas the other summary values are assigned without
        // conversion.
        findViewById<TextView>(R.id.tv_loan_age_limit).text = bean.terms.toString()
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_caculate_result
    }
}
