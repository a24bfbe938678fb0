/*
 * Hosts two calculator fragments in a ViewPager, with two tab labels and an indicator line that
 * slides under them. Tab clicks only change the pager's current item, and onPageSelected then
 * updates the tab highlight, so both paths share one route. The indicator geometry is computed
 * once, on the first window focus, because views have no measured width during onCreate. Activity
 * results are forwarded to the matching fragment by request code.
 */
package cn.telroto.lark.activityinquire

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.CommentFragmentAdapter
import cn.telroto.lark.fragment.PledgeFragment
import cn.telroto.lark.fragment.StagerFragment
import cn.telroto.lark.utils.LarkConstant

/**
 * 融资方案测算
 * */
class CalculateActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Guards the one-time indicator geometry setup in onWindowFocusChanged, since focus can change
     * many times.
     */
    private var isFirstEnter = true
    private var fragmentList = ArrayList<Fragment>()
    /**
     * Horizontal distance the indicator moves per page, half of getScreenSize(true).
     */
    private var avgWidth = 0
    /**
     * Offset that centres the indicator under a tab: half of the leftover space between one tab
     * slot and the line's width.
     */
    private var tabLineLeftPadding = 0
    private var stageFragment: Fragment? = null
    private var pledgeFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initClick()
        initFragment()
        setTab(LarkConstant.STATUS_STAGE)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isFirstEnter) {
            isFirstEnter = false
            // If getScreenSize(true) returns 1080 and the line is 100 wide, avgWidth is 540 and
            // tabLineLeftPadding is (540 - 100) / 2 = 220.
            avgWidth = getScreenSize(true) / 2
            tabLineLeftPadding = (getScreenSize(true) / 2 - findViewById<View>(R.id.v_tab).width) / 2
            // Places the line under the first tab once its padding is known; it was positioned
            // with zero padding before this.
            moveMarkLine(0, 0f)
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "融资方案测算"
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_stage).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pledge).setOnClickListener(this)
        findViewById<ViewPager>(R.id.vp_calculate).addOnPageChangeListener(this)
    }

    /**
     * 添加fragment
     * */
    private fun initFragment() {
        stageFragment = StagerFragment()
        pledgeFragment = PledgeFragment()
        // The stage fragment is added first, so it sits at pager index 0 and pledge at 1; onClick
        // and setTab use the tab constants as these indices.
        fragmentList.add(stageFragment!!)
        fragmentList.add(pledgeFragment!!)
        findViewById<ViewPager>(R.id.vp_calculate).adapter =
            CommentFragmentAdapter(supportFragmentManager, fragmentList)
    }

    /**
     * 按页面位置和偏移移动tab底下的指示线
     * */
    private fun moveMarkLine(position: Int, positionOffset: Float) {

        findViewById<View>(R.id.v_tab).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            // Left margin is (position + offset) * avgWidth + padding; with the numbers above,
            // position 0 at offset 0.5 gives 270 + 220 = 490.
            params.setMargins(
                ((position + positionOffset) * avgWidth).toInt() + tabLineLeftPadding,
                0,
                0,
                0
            )
            layoutParams = params
        }

    }

    /**
     * 设置tab的状态
     * */
    private fun setTab(position: Int) {
        // Both tabs are cleared first so exactly one stays selected; a position matching neither
        // constant leaves both unselected.
        findViewById<TextView>(R.id.tv_stage).isSelected = false
        findViewById<TextView>(R.id.tv_pledge).isSelected = false
        if (position == LarkConstant.STATUS_STAGE) {
            findViewById<TextView>(R.id.tv_stage).isSelected = true
        } else if (position == LarkConstant.STATUS_PLEDGE) {
            findViewById<TextView>(R.id.tv_pledge).isSelected = true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_stage -> findViewById<ViewPager>(R.id.vp_calculate).currentItem = LarkConstant.STATUS_STAGE
            R.id.tv_pledge -> findViewById<ViewPager>(R.id.vp_calculate).currentItem = LarkConstant.STATUS_PLEDGE
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_calculate
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        moveMarkLine(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        setTab(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            // The !! is safe only because initFragment ran in onCreate; any other request code
            // reaches just the super call.
            LarkConstant.REQUEST_STAGE -> stageFragment!!.onActivityResult(requestCode, resultCode, data)
            LarkConstant.REQUEST_PLEDGE -> pledgeFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
