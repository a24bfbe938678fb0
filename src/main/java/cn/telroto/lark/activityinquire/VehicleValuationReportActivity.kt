/*
 * Shows a used-car valuation passed in as a serialized ValuationBean under
 * LarkConstant.RESULT_BEAN, closing at once with a warning toast when it is absent. setUpView
 * stores the bean in data, fills the vehicle and list-price fields, wires the buttons and selects
 * the low level. After that, rxClick routes each condition button to showLevel, which re-reads the
 * same data and swaps only the transaction price. data must be assigned before any showLevel call,
 * which the order in setUpView ensures.
 */
package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.bean.ValuationBean
import cn.telroto.lark.utils.LarkConstant

class VehicleValuationReportActivity : BaseActivity() {

    private var LEVEL_LOW: Int = 0
    private val LEVEL_MIDDEL: Int = 1
    private val LEVEL_GOOD: Int = 2

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_vehicle_valuation_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpView()
    }

    private fun setUpView() {
        // Without the return, execution would reach the read of the lateinit data below and fail,
        // even though finish has been called.
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) == null) {
            ToastHelper.getInstance().showWarmToast("请到电脑上查看")
            finish()
            return
        }
        data = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as ValuationBean
        findViewById<TextView>(R.id.tv_title).text = "车辆估值结果"
        // When toolBody is null, the name, city, date and mileage views keep whatever the layout
        // gives them.
        if (data.toolBody != null) {
            data.toolBody?.let {
                findViewById<TextView>(R.id.tv_name).text = it.params.modelName
                findViewById<TextView>(R.id.tv_city).text = it.params.cityName
                findViewById<TextView>(R.id.tv_date).text = it.params.regDateName
                findViewById<TextView>(R.id.tv_distance).text = it.params.miles
            }
        }

        // The update date shown is the current device time at display, not a time carried in the
        // bean.
        findViewById<TextView>(R.id.tv_update_date).text = DateUtil.timestamp2Second(DateUtil.timeStamp())
        findViewById<TextView>(R.id.tv_guidance_price).text = data.listPrice

        // Each button passes this activity as its listener, and rxClick tells them apart by view
        // id.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_bad).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_normal).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_good).setOnClickListener(this)

        // The screen opens with the low condition selected, so one price set is always visible.
        showLevel(LEVEL_LOW)

    }


    /**
     * Set only in setUpView; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: ValuationBean

    override fun rxClick(view: View?) {
        when (view?.getId()) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_good -> showLevel(LEVEL_GOOD)
            R.id.btn_normal -> showLevel(LEVEL_MIDDEL)
            R.id.btn_bad -> showLevel(LEVEL_LOW);

        }
    }

    /**
     * Clearing all three buttons first keeps exactly one selected per known level. Purchase and
     * sale prices are the same in every branch; only the transaction price changes: low shows
     * lowPrice, middle dealerBuyPrice, good evalPrice. Any other value clears every button and
     * leaves the prices as they were.
     */
    private fun showLevel(level: Int) {
        findViewById<TextView>(R.id.btn_bad).isSelected = false
        findViewById<TextView>(R.id.btn_normal).isSelected = false
        findViewById<TextView>(R.id.btn_good).isSelected = false

        if (level == LEVEL_LOW) {
            findViewById<TextView>(R.id.btn_bad).isSelected = true
            findViewById<TextView>(R.id.tv_price_purchase).text = data.goodPrice.toString()
            findViewById<TextView>(R.id.tv_price_transaction).text = data.lowPrice.toString()
            findViewById<TextView>(R.id.tv_price_sale).text = data.dealerPrice.toString()
        } else if (level == LEVEL_MIDDEL) {
            findViewById<TextView>(R.id.btn_normal).isSelected = true
            findViewById<TextView>(R.id.tv_price_purchase).text = data.goodPrice.toString()
            findViewById<TextView>(R.id.tv_price_transaction).text = data.dealerBuyPrice.toString()
            findViewById<TextView>(R.id.tv_price_sale).text = data.dealerPrice.toString()
        } else if (level == LEVEL_GOOD) {
            findViewById<TextView>(R.id.btn_good).isSelected = true
            findViewById<TextView>(R.id.tv_price_purchase).text = data.goodPrice.toString()
            findViewById<TextView>(R.id.tv_price_transaction).text = data.evalPrice.toString()
            findViewById<TextView>(R.id.tv_price_sale).text = data.dealerPrice.toString()
        }
    }

}
