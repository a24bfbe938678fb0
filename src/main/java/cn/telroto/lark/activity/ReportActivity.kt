/*
 * Shows query reports of one service type split into four status tabs (all, in progress, out,
 * failed), each a ReportFragment in a ViewPager. onCreate reads the type from the intent, sets the
 * title, wires the clicks and builds the fragments, in that order, because each fragment gets the
 * type in its arguments. Tapping a tab label moves the pager. Pager scrolling slides an indicator
 * line under the labels and highlights the matching label. The indicator's width is a quarter of
 * the value from getScreenSize(true), fixed once the window first gains focus.
 */
package cn.telroto.lark.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.CommentFragmentAdapter
import cn.telroto.lark.fragment.ReportFragment
import cn.telroto.lark.utils.LarkConstant

import kotlinx.android.synthetic.main.activity_report_list.*

class ReportActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    //布局
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_report_list
    }

    //fragment
    private lateinit var allFragment: ReportFragment
    private lateinit var goingFragment: ReportFragment
    private lateinit var outFragment: ReportFragment
    private lateinit var failedFragment: ReportFragment

    //类型
    private var type = ""

    //tab线的宽度
    private var tabLineWidth = 0

    //分四种状态
    private var fragmentList: ArrayList<Fragment> = ArrayList()


    // initView must run before initFragment because the fragments' arguments copy the type it
    // reads.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initClick()
        initFragment()
    }

    //是否是第一次进该页面
    private var isFirst = true

    // Done on first focus rather than in onCreate, and only once, so the indicator width is set a
    // single time. For example, 1080 divided by four gives a 270 line width, also used as the step
    // for its margin.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isFirst) {
            isFirst = false
            val screenSize = getScreenSize(true)
            tabLineWidth = screenSize / 4

            val layoutParams = v_tab.layoutParams
            layoutParams.width = tabLineWidth
            v_tab.layoutParams = layoutParams

        }
    }

    private fun initView() {

        // A type matching none of the five service codes leaves the title unchanged, but it is
        // still passed on to the fragments.
        type = intent.getStringExtra(LarkConstant.KEY_REPORT_TYPE)
        if (type == LarkConstant.SERVICES_CODE_MAINTENANCE) {
            tv_title.text = "维修保养查询"
        } else if (type == LarkConstant.SERVICES_CODE_INSURANCE) {
            tv_title.text = "保险理赔查询"
        } else if (type == LarkConstant.SERVICES_CODE_VIN) {
            tv_title.text = "车型识别"
        } else if (type == LarkConstant.SERVICES_CODE_VEHICLE_VALUATION) {
            tv_title.text = "车辆估值"
        } else if (type == LarkConstant.SERVICES_CODE_VEHICLE_VIOLATION) {
            tv_title.text = "违章查询"
        }
    }

    private fun initClick() {
        iv_back.setOnClickListener(this)
        tv_all.setOnClickListener(this)
        tv_going.setOnClickListener(this)
        tv_out.setOnClickListener(this)
        tv_failed.setOnClickListener(this)
        vp_report.addOnPageChangeListener(this)
    }

    // All four pages use the same fragment class and differ only in their status argument. Their
    // order in fragmentList sets the page index, so it must match the STATUS_* values used in
    // rxClick and setTab.
    private fun initFragment() {
        allFragment = ReportFragment()
        goingFragment = ReportFragment()
        outFragment = ReportFragment()
        failedFragment = ReportFragment()
        fragmentList.add(allFragment)
        fragmentList.add(goingFragment)
        fragmentList.add(outFragment)
        fragmentList.add(failedFragment)
        var bundleAll = Bundle()
        bundleAll.putString(LarkConstant.KEY_REPORT_TYPE, type)
        bundleAll.putInt(LarkConstant.KEY_STATUS, LarkConstant.CALL_STATUS_ALL)

        var bundleGoing = Bundle()
        bundleGoing.putString(LarkConstant.KEY_REPORT_TYPE, type)
        bundleGoing.putInt(LarkConstant.KEY_STATUS, LarkConstant.CALL_STATUS_GOING)

        var bundleOut = Bundle()
        bundleOut.putString(LarkConstant.KEY_REPORT_TYPE, type)
        bundleOut.putInt(LarkConstant.KEY_STATUS, LarkConstant.CALL_STATUS_OUT)

        var bundleFailed = Bundle()
        bundleFailed.putString(LarkConstant.KEY_REPORT_TYPE, type)
        bundleFailed.putInt(LarkConstant.KEY_STATUS, LarkConstant.CALL_STATUS_FAILED)

        allFragment.arguments = bundleAll
        goingFragment.arguments = bundleGoing
        outFragment.arguments = bundleOut
        failedFragment.arguments = bundleFailed

        vp_report.adapter = CommentFragmentAdapter(supportFragmentManager, fragmentList)
        // Keeps all four pages alive, so switching tabs does not recreate them.
        vp_report.offscreenPageLimit = 4
        vp_report.currentItem = LarkConstant.STATUS_ALL

    }

    // Tab labels only change the pager page; the indicator and highlight then follow through
    // onPageScrolled.
    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back ->
                finish()
            R.id.tv_all -> {
                vp_report.currentItem = LarkConstant.STATUS_ALL
            }
            R.id.tv_going -> {
                vp_report.currentItem = LarkConstant.STATUS_GOING
            }
            R.id.tv_out -> {
                vp_report.currentItem = LarkConstant.STATUS_OUT
            }
            R.id.tv_failed -> {
                vp_report.currentItem = LarkConstant.STATUS_FAILED
            }
        }
    }

    // Both the indicator and the highlight are driven from scroll events, so they track drags as
    // well as tab taps.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        moveMarkLine(position, positionOffset)
        setTab(position)
    }

    private fun moveMarkLine(position: Int, positionOffset: Float) {
        var params = v_tab.layoutParams
        (params as LinearLayout.LayoutParams).setMargins(((position + positionOffset) * tabLineWidth).toInt(), 0, 0, 0)
        v_tab.layoutParams = params
    }

    // Clears all four labels first so only one stays selected; a position matching no STATUS_*
    // value leaves none selected.
    private fun setTab(position: Int) {
        tv_all.isSelected = false
        tv_going.isSelected = false
        tv_out.isSelected = false
        tv_failed.isSelected = false
        if (position == LarkConstant.STATUS_ALL) {
            tv_all.isSelected = true
        } else if (position == LarkConstant.STATUS_GOING) {
            tv_going.isSelected = true
        } else if (position == LarkConstant.STATUS_OUT) {
            tv_out.isSelected = true
        } else if (position == LarkConstant.STATUS_FAILED) {
            tv_failed.isSelected = true
        }
    }


    // Left empty because onPageScrolled already updates the indicator and labels.
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

}
