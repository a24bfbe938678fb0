/*
 * Lists the estimated repayment schedule from a calculation result held in
 * FormConstant.calculateFinanceResponse. It has no presenter work of its own, so setUpData is
 * empty and everything happens in setUpView.
 */
package cn.telroto.lark.activity

import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.RepaymentDetailAdapter
import cn.telroto.lark.bean.Repay
import cn.telroto.lark.model.EmptyModel
import cn.telroto.lark.presenter.EmptyPresenter
import cn.telroto.lark.utils.FormConstant

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_repayment_plan.*

class RepaymentPlanActivity : BaseMVPActivity<EmptyPresenter, EmptyModel>() {
    override fun setUpData() {

    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_repayment_plan
    }

    override fun setUpView() {
        tv_title.text = "预估还款明细"
        iv_back.setOnClickListener(this)
        // The result is read from a shared holder rather than the intent, so it must be set before
        // this screen opens; if it is null the list gets no adapter and stays blank.
        val calculateFinanceResponse = FormConstant.calculateFinanceResponse
        if (calculateFinanceResponse != null) {
            var gson = Gson()
            // The repayList entry is untyped map data, so it is written back to JSON and parsed
            // again with a TypeToken to get typed Repay objects.
            var repayList = gson.toJson(calculateFinanceResponse.content["repayList"])
            var listType = object : TypeToken<ArrayList<Repay>>() {}.type
            var repayments = Gson().fromJson<List<Repay>>(repayList, listType)
            val adapter = RepaymentDetailAdapter(repayments)
            rv_repayment_detail.adapter = adapter
        }
    }

    override fun rxClick(view: View?) {
        // Unlike the other screens, this one lets the base class handle the click before checking
        // for the back button.
        super.rxClick(view)
        when (view?.id) {
            R.id.iv_back ->
                finish()
        }
    }

}
