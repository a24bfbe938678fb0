/*
 * Runs a work-bench screen that shows five order totals in a donut pie chart and two count badges,
 * and opens an activity for each of eight shortcut rows. Both data sets are requested from the
 * presenter on every resume and on every pull-to-refresh. Results arrive in showPieData and
 * showClaimandhandle, and requestFailed only ends the refresh. showPieData fills pieList and
 * setData turns it into chart entries. onValueSelected later maps a tapped slice's index back to a
 * key of that same map, so the map must stay unchanged between building the chart and handling a
 * tap.
 */
package cn.telroto.lark.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.activity.ClueClientActivity
import cn.telroto.lark.activity.DraftBoxActivity
import cn.telroto.lark.activity.EnteringClewActivity
import cn.telroto.lark.activity.FinishClientActivity
import cn.telroto.lark.activity.MyClientActivity
import cn.telroto.lark.activity.StartWorkflowActivity
import cn.telroto.lark.bean.ClaimandHandleCount
import cn.telroto.lark.bean.MyPieData
import cn.telroto.lark.contract.WorkBenchContract
import cn.telroto.lark.model.WorkBenchModel
import cn.telroto.lark.presenter.WorkBenchPresenter
import cn.telroto.lark.utils.LarkConstant

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_work_bench.*

class WorkBenchFragment : BaseMVPFragment<WorkBenchPresenter, WorkBenchModel>(),WorkBenchContract.View,OnRefreshListener, OnChartValueSelectedListener {

    // Maps each order label to its total. HashMap order is not insertion order, but setData and
    // onValueSelected iterate the same unmodified map, so chart entry i always corresponds to the
    // i-th key.
    private val pieList = HashMap<String, Int>()

    // Shows the selected slice's label and value in the chart centre
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        e?.let {
            h?.let {
                val keys = pieList.keys
                // h.x is the index of the tapped entry, so x = 2.0 picks the third key in map
                // order. e.y is the raw count rather than the percentage, so a total of 12 shows
                // as "12.0".
                val label = keys.toTypedArray()[h.x.toInt()]
                val value = e.y.toString()
                chart.centerText = generateCenterSpannableText(label,value)
            }
        }
    }

    // Puts back the default centre text when the selection is cleared.
    override fun onNothingSelected() {
        chart.centerText = "车百灵"
    }

    override fun showClaimandhandle(data: ClaimandHandleCount) {
        // The badge is shown only for a non-empty count other than "0". Otherwise it is GONE, so
        // it takes no space in the layout.
        if(data.claimNum.isNotEmpty()&&data.claimNum != "0"){
            tv_claim.visibility = View.VISIBLE
            tv_claim.text = data.claimNum
        }else{
            tv_claim.visibility = View.GONE
        }
        if(data.handleNum.isNotEmpty()&&data.handleNum != "0"){
            tv_todo.visibility = View.VISIBLE
            tv_todo.text = data.handleNum
        }else{
            tv_todo.visibility = View.GONE
        }
    }

    override fun showPieData(myPieData: MyPieData) {
        // Marks the refresh as successful before rebuilding the chart; this also runs when the
        // load came from onResume.
        rl_work.finishRefresh(true)
       // Clearing first leaves the map holding exactly these five keys before setData reads it.
       pieList.clear()
        pieList["新增订单"] = myPieData.content.allOrderTotal
        pieList["放款订单"] = myPieData.content.feeeOrderTotal
        pieList["逾期订单"] = myPieData.content.overdueOrderTotal
        pieList["审批中订单"] = myPieData.content.processOrderTotal
        pieList["结清订单"] = myPieData.content.settleOrderTotal
        setData(pieList)
    }

    // A failed request stops the refresh spinner as failed and leaves the chart and badges showing
    // their previous values.
    override fun requestFailed() {
        rl_work.finishRefresh(false)
    }

    // Starts two independent requests, and each answers through its own view callback.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mMvpPresenter.pieData()
        mMvpPresenter.claimandhandle()
    }
    // Reloading here refreshes the counts each time the screen returns to the foreground, for
    // example after a launched activity closes.
    override fun onResume() {
        super.onResume()
        mMvpPresenter.pieData()
        mMvpPresenter.claimandhandle()
    }

    override fun getLayoutId(): Int = R.layout.fragment_work_bench

    override fun initView() {
        iv_back.visibility = View.GONE
        tv_title.text = "工作台"
        StatusBarUtil.statusBarLightMode(mContext as Activity)
        initListener()
        initChart()

    }
    // rxClick switches on these same eight ids.
    private fun initListener() {
        rl_work.setOnRefreshListener(this)
        lly_initiate_order.setOnClickListener(this)
        lly_order.setOnClickListener(this)
        lly_draft_box.setOnClickListener(this)
        lly_claim.setOnClickListener(this)
        lly_todo.setOnClickListener(this)
        lly_finish.setOnClickListener(this)
        lly_entry_clue.setOnClickListener(this)
        lly_clue_manager.setOnClickListener(this)
    }

    // A null view or an unknown id does nothing. Two activities are reused with different type
    // extras: FinishClientActivity for my orders or finished clients, and MyClientActivity for
    // claim or waiting lists.
    override fun rxClick(view: View?) {
        when(view?.id){
            R.id.lly_initiate_order->{
                startActivity(Intent(viewContext,StartWorkflowActivity::class.java))
            }
            R.id.lly_order->{
                startActivity(Intent(viewContext,FinishClientActivity::class.java).putExtra(LarkConstant.KEY_PARAM_TYPE,LarkConstant.CLIENT_MYORDER))
            }
            R.id.lly_draft_box->{
                startActivity(Intent(viewContext,DraftBoxActivity::class.java))
            }
            R.id.lly_claim->{
                startActivity(Intent(viewContext,MyClientActivity::class.java).putExtra(LarkConstant.KEY_PARAM_TYPE,LarkConstant.CLIENT_CLAIM))
            }
            R.id.lly_todo->{
                startActivity(Intent(viewContext,MyClientActivity::class.java).putExtra(LarkConstant.KEY_PARAM_TYPE,LarkConstant.CLIENT_WAIT))
            }
            R.id.lly_finish->{
                startActivity(Intent(viewContext,FinishClientActivity::class.java).putExtra(LarkConstant.KEY_PARAM_TYPE,LarkConstant.CLIENT_FINISH))
            }
            R.id.lly_entry_clue->{
                startActivity(Intent(viewContext,EnteringClewActivity::class.java))
            }
            R.id.lly_clue_manager->{
                startActivity(Intent(viewContext,ClueClientActivity::class.java))
            }
        }
    }
    // Slices are sized by their share of the total. The 50% hole carries the centre text, and
    // transparentCircleRadius 0 hides the translucent ring. Entry labels are off, so names appear
    // only in the legend and in the centre on selection.
    private fun initChart() {
        chart.setUsePercentValues(true)
        chart.description.isEnabled = false
        chart.setExtraOffsets(5f, 10f, 5f, 15f)
        chart.dragDecelerationFrictionCoef = 0.95f
        chart.setDrawHoleEnabled(true)
        chart.holeRadius = 50f
        chart.setHoleColor(Color.WHITE)
        chart.centerText = "车百灵"
        chart.setDrawCenterText(true)
        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)
        chart.transparentCircleRadius = 0f
        chart.rotationAngle = 0f
        chart.setRotationEnabled(true)
        chart.setHighlightPerTapEnabled(true)
        chart.setDrawEntryLabels(false)
        chart.setOnChartValueSelectedListener(this)
        chart.animateY(1400,Easing.EaseInOutQuad)
        val l = chart.legend
        l.run {
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            orientation = Legend.LegendOrientation.HORIZONTAL
            setDrawInside(true)
        }
        chart.setEntryLabelColor(Color.WHITE)
        chart.setEntryLabelTextSize(12f)
    }
    // Builds one entry per map pair in map iteration order. Colours are assigned to entries by
    // position, and the five colours give five distinct slices, but which label gets which colour
    // follows the map's order.
    private fun setData(pieList: HashMap<String, Int>){
        val entries = ArrayList<PieEntry>()
        for ((key,value) in pieList){
            entries.add(PieEntry(value.toFloat(),key,"3333"))
        }
        val dataSet = PieDataSet(entries,"")
        dataSet.run {
            setDrawIcons(false)
            sliceSpace = 0f
            setDrawValues(false)
            iconsOffset = MPPointF(0f,40f)
            selectionShift = 5f
        }
        val list = ArrayList<Int>()
        list.add(Color.rgb(52,170,254))
        list.add(Color.rgb(245,157,76))
        list.add(Color.rgb(13,104,255))
        list.add(Color.rgb(249,110,95))
        list.add(Color.rgb(45,191,126))
        dataSet.colors = list
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(chart))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        chart.data = data
        // Drops any selection left from the previous data, since slice indices now refer to the
        // new entries, then redraws.
        chart.highlightValues(null)
        chart.invalidate()

    }
    // Styles the label gray at 0.9× size and the value at 1.7× size on the next line. For "放款订单"
    // (length 4) and "12.0", s has length 9, so the spans cover [0,4) and [4,9), and the newline
    // takes the larger size.
    private fun generateCenterSpannableText(lable:String,value:String):SpannableString{
        val s = SpannableString(lable+"\n"+value)
        s.setSpan(RelativeSizeSpan(0.9F),0,lable.length,0)
        s.setSpan(ForegroundColorSpan(Color.GRAY),0,lable.length,0)
        s.setSpan(RelativeSizeSpan(1.7f), lable.length, s.length, 0)
        return s
    }
}
