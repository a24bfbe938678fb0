/*
 * Shows one customer's details as four fragment pages in a ViewPager, each given the RESULT_ID
 * string from the launching intent. Tapping one of four tab texts jumps to the matching page.
 * While a page scrolls, the underline view v_tab is shifted by a left margin and the tab at the
 * current position is marked selected. The underline width is set only on the first window focus,
 * so until then tabLineWidth is 0 and every margin computed is 0.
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
import cn.telroto.lark.fragment.BaseInfoFragmrnt
import cn.telroto.lark.fragment.CollectionInfoFragmrnt
import cn.telroto.lark.fragment.CreditInfoFragmrnt
import cn.telroto.lark.fragment.FinancingInfoFragmrnt
import cn.telroto.lark.utils.LarkConstant
import kotlinx.android.synthetic.main.activity_fomal_customer_detail.*

class FomalCustomerDetailActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    // Page indexes of the four tabs, in the order initFragment adds the fragments; rxClick and
    // setTab both rely on this order.
    private var index0: Int = 0
    private var index1: Int = 1
    private var index2: Int = 2
    private var index3: Int = 3
    // Lets onWindowFocusChanged size the underline only on the first focus gain, not each time
    // focus returns.
    private var isFirst: Boolean = true
    private var tabLineWidth: Int = 0

    private val fragmentList = ArrayList<Fragment>()
    private var baseInfoFragment: BaseInfoFragmrnt? = null
    private var financingInfoFragment: FinancingInfoFragmrnt? = null
    private var creditInfoFragment: CreditInfoFragmrnt? = null
    private var collectionInfoFragment: CollectionInfoFragmrnt? = null

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isFirst) {
            isFirst = false
            // Each tab gets a quarter of the value from getScreenSize(true); 1080 gives a 270-wide
            // underline, and moveMarkLine uses this width as its step per page.
            tabLineWidth = getScreenSize(true) / 4
            val layoutParams = v_tab.layoutParams
            layoutParams.width = tabLineWidth
            v_tab.layoutParams = layoutParams
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        moveMarkLine(position, positionOffset)
        // position is the page at the left edge of the visible area, so while dragging from page 1
        // toward 2 the selected tab stays on 1 until the scroll reaches page 2.
        setTab(position)
    }

    override fun onPageSelected(position: Int) {

    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_fomal_customer_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initClick()
        initFragment()
    }

    private fun initView() {
        tv_title.text = "客户详情"
    }

    private fun initClick() {
        iv_back.setOnClickListener(this)
        tv_base_info.setOnClickListener(this)
        tv_financing_info.setOnClickListener(this)
        tv_credit_info.setOnClickListener(this)
        tv_collection_info.setOnClickListener(this)
        vp_report.addOnPageChangeListener(this)
    }

    private fun initFragment() {
        baseInfoFragment = BaseInfoFragmrnt()
        financingInfoFragment = FinancingInfoFragmrnt()
        creditInfoFragment = CreditInfoFragmrnt()
        collectionInfoFragment = CollectionInfoFragmrnt()
        val bundle = Bundle()
        // One Bundle instance is shared as the arguments of all four fragments; if the intent has
        // no RESULT_ID, null is stored.
        bundle.putString(LarkConstant.RESULT_ID, intent.getStringExtra(LarkConstant.RESULT_ID))
        baseInfoFragment!!.arguments = bundle
        financingInfoFragment!!.arguments = bundle
        creditInfoFragment!!.arguments = bundle
        collectionInfoFragment!!.arguments = bundle
        fragmentList.add(baseInfoFragment!!)
        fragmentList.add(financingInfoFragment!!)
        fragmentList.add(creditInfoFragment!!)
        fragmentList.add(collectionInfoFragment!!)
        vp_report.adapter = CommentFragmentAdapter(supportFragmentManager, fragmentList)
        // A limit of 4 exceeds the three other pages, so each fragment stays alive once created
        // instead of being destroyed on swipe.
        vp_report.offscreenPageLimit = 4
        vp_report.currentItem = index0
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.tv_base_info -> vp_report.currentItem = index0
            R.id.tv_financing_info -> vp_report.currentItem = index1
            R.id.tv_credit_info -> vp_report.currentItem = index2
            R.id.tv_collection_info -> vp_report.currentItem = index3
        }
    }

    /**
     * 设置tab动画效果
     * @param position          当前选择的下标
     * @param positionOffset    当前下标的偏移
     */
    private fun moveMarkLine(position: Int, positionOffset: Float) {
        // The cast requires v_tab's layout params to be LinearLayout ones. The margin is (position
        // + offset) × tabLineWidth: at position 1, offset 0.5 and width 270, the underline starts
        // at 405.
        val lp = v_tab.layoutParams as LinearLayout.LayoutParams
        lp.setMargins(
            ((position + positionOffset) * tabLineWidth).toInt(),
            0, 0, 0
        )
        v_tab.layoutParams = lp
    }

    /**
     * 设置当前选中的tab
     * @param position          当前选择的下标
     */
    private fun setTab(position: Int) {
        // All tabs are cleared first so exactly one ends selected; a position outside 0..3 leaves
        // none selected.
        tv_base_info.isSelected = false
        tv_financing_info.isSelected = false
        tv_credit_info.isSelected = false
        tv_collection_info.isSelected = false
        when (position) {
            index0 -> tv_base_info.isSelected = true
            index1 -> tv_financing_info.isSelected = true
            index2 -> tv_credit_info.isSelected = true
            index3 -> tv_collection_info.isSelected = true
        }
    }
}
