/*
 * Shows a read-only detail form built from a list of Field objects passed in the fragment
 * arguments. initView hides repayment-plan rows, binds the list to a TaskWorkFormAdapter and then
 * runs factorDetection, which needs the adapter to exist already. factorDetection turns each
 * field's formula and factor expressions into values, visibility, read-only and required flags
 * through getResult, and refreshes each row it touches. onDestroy clears the DownLoadUtils
 * disposables and the adapter's rxManager.
 */
package cn.telroto.lark.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.lark.R
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.contract.ExamineDetailConstract
import cn.telroto.lark.model.ExamineDetailModel
import cn.telroto.lark.presenter.ExamineDetailPresenter
import cn.telroto.lark.utils.DownLoadUtils
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.ScriptUtil

import com.chad.library.adapter.base.BaseQuickAdapter

class ExamineDetailFragment : BaseMVPFragment<ExamineDetailPresenter, ExamineDetailModel>(), ExamineDetailConstract.View,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Stays null when no list is passed in, which is why onDestroy checks it before use.
     */
    private var taskWorkFormAdapter: TaskWorkFormAdapter? = null

    /**
     * Holds the field objects themselves, so the changes below also apply to the adapter's rows.
     */
    private var fieldDtalList: ArrayList<Field> = arrayListOf()

    override fun initView() {

        // With no list argument, nothing is bound and no factors are evaluated.
        if (arguments!!.getSerializable(LarkConstant.RESULT_BEAN) != null) {
            fieldDtalList =
                arguments!!.getSerializable(LarkConstant.RESULT_BEAN) as ArrayList<Field>

            //更改还款表
            for (field in fieldDtalList) {
                // This is done before the adapter is built, so these rows start out hidden.
                if (field.type == LarkConstant.FORM_REPAYMENT_PLAN) {
                    field.type = LarkConstant.FORM_HIDDEN
                }
            }

            taskWorkFormAdapter = TaskWorkFormAdapter(fieldDtalList)
            taskWorkFormAdapter!!.onItemChildClickListener = this
            taskWorkFormAdapter!!.setHasStableIds(true)
            view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter =
                taskWorkFormAdapter

            // This must come after the adapter is created, because factorDetection calls
            // notifyItemChanged on it.
            factorDetection()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        DownLoadUtils.getInstance().clearDisposable()

        if (taskWorkFormAdapter != null && taskWorkFormAdapter!!.rxManager != null) {
            taskWorkFormAdapter!!.rxManager.clear()
        }
    }

    /**
     * 因子检测
     */
    private fun factorDetection() {
        for ((index, data) in fieldDtalList.withIndex()) {

            if (data.params != null) {

                //赋值因子
                if (!data.params.formula.isNullOrEmpty()) {

                    val result = getResult(data.params.formula!!)
                    if (result != null) {
                        // A NaN or Infinity result is shown as an empty value, for example 1/0
                        // giving Infinity.
                        data.value = (
                            result.toString().replace("NaN", "").replace("Infinity", "")
                        )
                        taskWorkFormAdapter!!.notifyItemChanged(index)
                    }
                }

                //显示因子
                if (!data.params.showFactor.isNullOrEmpty()) {

                    val result = getResult(data.params.showFactor!!)
                    if (result is Boolean) {
                        if (result) {
                            // The type is saved once before the first change, so a later true
                            // result can restore it. For example, "text" is saved, then hidden,
                            // then set back to "text".
                            if (data.originType.isNullOrEmpty()) {
                                data.originType = data.type
                            }
                            data.type = data.originType
                        } else {
                            if (data.originType.isNullOrEmpty()) {
                                data.originType = data.type
                            }
                            data.type = LarkConstant.FORM_HIDDEN
                        }
                    }
                    // The row is refreshed even when the result is not a Boolean and nothing
                    // changed.
                    taskWorkFormAdapter!!.notifyItemChanged(index)
                }

                //只读因子
                if (!data.params.readonlyFactor.isNullOrEmpty()) {

                    val result = getResult(data.params.readonlyFactor!!)
                    if (result is Boolean) {
                        data.readOnly = result
                    }
                    taskWorkFormAdapter!!.notifyItemChanged(index)
                }

                //必填因子
                if (!data.params.requireFactor.isNullOrEmpty()) {

                    val result = getResult(data.params.requireFactor!!)
                    if (result is Boolean) {
                        data.required = result
                    }
                    taskWorkFormAdapter!!.notifyItemChanged(index)
                }

            }

        }
    }

    /**
     * Each "{id}" placeholder is replaced with that field's v value, or "0" when v is empty. For
     * example, "{a}+{b}" with a="3" and b empty becomes "3+0". Global fields are substituted
     * first, so their value wins for ids that appear in both lists.
     */
    private fun getResult(formula: String) : Any? {
        var filledFormula = formula
        for (field in FormConstant.formFieldList) {
            filledFormula =
                filledFormula.replace("{" + field.id + "}", if (field.v.isEmpty()) "0" else field.v)
        }

        for (field in fieldDtalList) {
            filledFormula =
                filledFormula.replace("{" + field.id + "}", if (field.v.isEmpty()) "0" else field.v)
        }

        return ScriptUtil.eval(filledFormula)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_rvlist
    }

    /**
     * Child clicks are accepted but ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
}
