/*
 * Collects the inputs for a pledge-loan calculation (vehicle model, city, product, registration
 * month, mileage and loan term) and passes them to the presenter, then opens a result screen when
 * the presenter calls showCalculateResult. Model and product come back from child activities
 * through onActivityResult, the city comes from an address dialog, and the date comes from a
 * three-wheel dialog whose confirmed positions are kept in index fields. The chosen product's
 * periods fill limitList, which backs a term list where a click marks only the tapped item.
 * request reads all this shared state and calls the presenter only when every input is present.
 */
package cn.telroto.lark.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.lark.R
import cn.telroto.lark.activity.ProductSelectActivity
import cn.telroto.lark.activityinquire.CalculateResultActivity
import cn.telroto.lark.activityinquire.SearchVehicleBrandActivity
import cn.telroto.lark.adapter.CalculateAdapter
import cn.telroto.lark.adapter.SimpleWheelViewAdapter
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.SelecteBean
import cn.telroto.lark.contract.PledgeContract
import cn.telroto.lark.model.PledgeModel
import cn.telroto.lark.presenter.PledgePresenter
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.widget.wheel.TripleWheelViewDialog
import kotlinx.android.synthetic.main.fragment_pledge.*

class PledgeFragment : BaseMVPFragment<PledgePresenter, PledgeModel>(), PledgeContract.View {
    // Loan-term options rebuilt from the chosen product's periods; the isSelecte flags decide
    // which term request sends.
    private var limitList = arrayListOf<SelecteBean>()
    private var limitAdapter: CalculateAdapter? = null
    private var tripleDialog: TripleWheelViewDialog? = null
    // Filled only from onActivityResult; request will not calculate while this or product is null.
    private var model: ModelBean.ContentBean? = null
    private var product: ProductBean.ContentBean? = null
    // An empty value means no city has been picked yet, which request treats as incomplete.
    private var cityId = ""
    private var currentDate: Long = 0
    // Holds year and zero-padded month, for example "2020-03"; it stays empty until a date is
    // confirmed.
    private var dataCode: String = ""

    // Index 100 is the current year, because yearList starts 100 years earlier.
    private var yearIndex: Int = 0//当前年份下位置
    private var mouthIndex: Int = 0//当前月份下位置
    private var dateIndex: Int = 0//当前日期下位置
    private var yearList = arrayListOf<String>()
    private var mouthList = arrayListOf<String>()
    private var dateList = arrayListOf<String>()

    // Presenter callback that hands the calculation result to the result screen as an intent
    // extra.
    override fun showCalculateResult(dataBean: CalculateBean) {
        startActivity(
            Intent(viewContext, CalculateResultActivity::class.java)
                .putExtra(LarkConstant.RESULT_BEAN, dataBean)
        )
    }

    override fun initView() {
        tv_confirm.setOnClickListener(this)
        lly_vehicle_style.setOnClickListener(this)
        lly_city.setOnClickListener(this)
        lly_product.setOnClickListener(this)
        lly_up_license_date.setOnClickListener(this)
        lly_loan_age_limit.setOnClickListener(this)
        // The mileage field needs a click listener because clearFocus makes it non-focusable, and
        // only this click gives focus back.
        edt_mileage.setOnClickListener(this)

        //准备数据源
        for (i in (DateUtil.getCurrentYear() - 100) until DateUtil.getCurrentYear() + 101) {
            // This yields 201 entries, from 100 years back to 100 years ahead; for example, if the
            // current year is 2024, the list runs 1924..2124 and 2024 sits at index 100.
            yearList.add("$i")
        }
        for (i in 1..12) {
            mouthList.add("$i")
        }
        //默认设置为100
        yearIndex = 100
        // Month index 0 is "1"; dateIndex keeps its default of 0, so the first open lands on the
        // first entry.
        mouthIndex = 0
        initAdapter()
    }

    private fun initAdapter() {
        //初始化适配器
        limitAdapter = CalculateAdapter(arrayListOf())
        // The adapter starts empty, so terms only appear after a product is chosen.
        rv_loan_age_limit.adapter = limitAdapter
        //item点击
        limitAdapter!!.setOnItemClickListener { _, _, position ->
            for (i in 0 until limitList.size) {
                // Single choice: every item other than the tapped position is cleared.
                limitList[i].isSelecte = i == position
            }
            limitAdapter!!.notifyDataSetChanged()
        }
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.edt_mileage -> {//获取焦点
                getFocus(edt_mileage)
            }
            R.id.lly_vehicle_style -> {//选择车型
                // Each branch that leaves the mileage field drops its focus and hides the keyboard
                // first.
                clearFocus(edt_mileage)
                // Both child screens use the same request code, so onActivityResult tells them
                // apart by resultCode.
                startActivityForResult(
                    Intent(viewContext, SearchVehicleBrandActivity::class.java)
                    , LarkConstant.REQUEST_PLEDGE
                )
            }
            R.id.lly_product -> {//质押产品
                clearFocus(edt_mileage)
                startActivityForResult(
                    Intent(viewContext, ProductSelectActivity::class.java)
                    , LarkConstant.REQUEST_PLEDGE
                )
            }
            R.id.tv_confirm -> {//确定
                request()
            }
            R.id.lly_up_license_date -> {//选择上牌日期
                clearFocus(edt_mileage)
                showDateDialog()
            }
            R.id.lly_city -> {//选择城市
                clearFocus(edt_mileage)
                //弹窗中点城市选择弹窗
                DialogUtils.getInstance().slcAddress(
                    viewContext, 2
                ) { province, city, _ ->
                    cityId = city!!.cityCode
                    tv_city.text = "${province!!.provinceName}${city.cityName}"
                }.show()
            }
            R.id.lly_loan_age_limit -> {
                clearFocus(edt_mileage)
            }
        }
    }

    // Makes every field non-focusable in both modes, then hides the keyboard for all of them in
    // one call; with no arguments, the keyboard call is skipped.
    private fun clearFocus(vararg edts: EditText) {
        val list = ArrayList<View>()
        for (edt in edts) {
            list.add(edt)
            edt.isFocusable = false
            edt.isFocusableInTouchMode = false
        }
        if (edts.isNotEmpty())
            hideSoftInputFromWindow(viewContext, list)
    }

    // The reverse of clearFocus, except that the keyboard is shown only for the first field.
    private fun getFocus(vararg edts: EditText) {
        for (edt in edts) {
            edt.isFocusable = true
            edt.isFocusableInTouchMode = true
            edt.requestFocus()
        }
        if (edts.isNotEmpty())
            showSoftInputFromWindow(edts[0])
    }

    private fun showDateDialog() {
        // The day list is rebuilt from the last confirmed year and month before the dialog is
        // made, so the third wheel matches them.
        dateList.clear()
        dateList.addAll(
            DateUtil.getDateList(
                yearList[yearIndex].toInt(),
                mouthList[mouthIndex].toInt()
            )
        )

        // A new dialog is built on each call, and the wheel listeners read it back through this
        // field.
        tripleDialog =
            TripleWheelViewDialog.DialogBuilder(viewContext)
                .setFirstAdapter(SimpleWheelViewAdapter(yearList))
                .setSecondAdapter(SimpleWheelViewAdapter(mouthList))
                .setThirdAdapter(SimpleWheelViewAdapter(dateList))
                .setFirstSelection(yearIndex)
                .setSecondSelection(mouthIndex)
                .setThirdSelection(dateIndex)
                .setFirstLabel("年")
                .setSecondLabel("月")
                .setThirdLabel("日")
                .addOnFirstWheelListener(object : TripleWheelViewDialog.OnFirstWheelListener {
                    override fun onWheel(index: Int, item: String?) {
                        dateList.clear()
                        dateList.addAll(
                            DateUtil.getDateList(
                                yearList[tripleDialog!!.getFirstSelection()].toInt(),
                                mouthList[tripleDialog!!.getSecondSelection()].toInt()
                            )
                        )
                        // If the day selection is past the end of the rebuilt list, it is clamped
                        // to the last entry; for example, index 30 with a 30-entry list becomes
                        // 29.
                        if (tripleDialog!!.getThirdSelection() > dateList.size - 1) {
                            tripleDialog!!.setThirdCurrentSelection(dateList.size - 1)
                        }
                        tripleDialog!!.refresh()
                    }
                })
                .addOnSecondWheelListener(object : TripleWheelViewDialog.OnSecondWheelListener {
                    // The month wheel uses the same rebuild-and-clamp logic as the year wheel,
                    // reading both current selections.
                    override fun onWheel(index: Int, item: String?) {
                        dateList.clear()
                        dateList.addAll(
                            DateUtil.getDateList(
                                yearList[tripleDialog!!.getFirstSelection()].toInt(),
                                mouthList[tripleDialog!!.getSecondSelection()].toInt()
                            )
                        )
                        if (tripleDialog!!.getThirdSelection() > dateList.size - 1) {
                            tripleDialog!!.setThirdCurrentSelection(dateList.size - 1)
                        }
                        tripleDialog!!.refresh()
                    }
                })
                .addOnButtonClickListener(object : TripleWheelViewDialog.OnButtonClickListener {
                    override fun onAsureClick(
                        firstPosition: Int,
                        secondPosition: Int,
                        thirdPosition: Int,
                        firstItem: String,
                        secondItem: String,
                        thirdItem: String
                    ) {
                        // The positions are saved so the next showDateDialog reopens at this
                        // choice.
                        yearIndex = firstPosition
                        mouthIndex = secondPosition
                        dateIndex = thirdPosition
                        currentDate =
                            DateUtil.date2TimeStamp("$firstItem-$secondItem-$thirdItem")
                        // The label pads a one-digit month and leaves the day out, for example
                        // "2020 年 03 月".
                        val date =
                            "$firstItem 年" +
                                    "${if (secondItem.length == 1) " 0$secondItem 月" else " $secondItem 月"}"
                        tv_date.text = date
                        // Only year and month are sent to the calculation; the day is dropped
                        // here.
                        dataCode = "$firstItem-" + if (secondItem.length == 1) "0$secondItem" else secondItem
                        tripleDialog!!.dismiss()
                    }

                    override fun onCancelClick() {
                        tripleDialog!!.dismiss()
                    }
                })
                .create()
    }

    private fun request() {
        // This stays empty when no term is selected, which makes request show the warning.
        var loanAgeLimit = ""
        limitList.forEach {
            if (it.isSelecte) {
                // The unit suffix is stripped, so "12期" becomes "12".
                loanAgeLimit = it.name.replace("期", "")
            }
        }

        // Mileage is checked only for emptiness; any missing input shows a toast and no request is
        // sent.
        if (model == null || product == null || edt_mileage.text.toString().isEmpty() ||
            cityId.isEmpty() || loanAgeLimit.isEmpty() || dataCode.isEmpty()
        ) {
            showWarmToast("请填写完整查询信息")
        } else {
            // The rate and down-payment values come from the chosen product, and mileage is passed
            // as the raw text.
            mMvpPresenter.calculate(
                model!!.modelId,
                cityId,
                2,
                product!!.interestRateLow,
                product!!.downpayStartRate,
                loanAgeLimit,
                edt_mileage.text.toString(),
                dataCode
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The branch is chosen by resultCode, and each branch assumes data is non-null.
        when (resultCode) {
            LarkConstant.REQUEST_MODEL_SUCCESS -> {//选择车型成功
                model = data!!.getSerializableExtra(LarkConstant.RESULT_BEAN) as ModelBean.ContentBean
                tv_vehicle_style.text = model!!.modelName
            }
            LarkConstant.REQUEST_PRODUCT -> {//产品
                product =
                    data!!.getSerializableExtra(LarkConstant.RESULT_BEAN) as ProductBean.ContentBean
                tv_product.text = product!!.productName
                tv_monthly_interesr_rate.text = "${product!!.interestRateLow}%"
                limitList.clear()
                // Periods are split on commas, so "12,24,36" gives "12期", "24期" and "36期", all
                // unselected; picking a new product therefore clears any earlier term choice.
                for (limit in product!!.periods.split(",")) {
                    limitList.add(SelecteBean("${limit}期", false))
                }
                // The adapter receives limitList itself, so the click handler's flag changes act
                // on the same objects it displays.
                limitAdapter!!.setNewData(limitList)
            }
        }
        // The parent handler runs after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int = R.layout.fragment_pledge
}
