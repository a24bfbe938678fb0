/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing, not
 * by replacing. Each fragment is created and added only on its first selection, then kept in a
 * field and reused. onAttachFragment fills those fields with fragments that the fragment manager
 * attaches on its own, so they are not added twice. setTab builds one transaction that hides every
 * existing fragment, then adds or shows the chosen one, and updates the tab labels and icons to
 * match.
 */
package cn.telroto.lark.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.ImageHelper
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.contract.MainContract
import cn.telroto.lark.fragment.MineFragment
import cn.telroto.lark.fragment.ToolFragment
import cn.telroto.lark.fragment.WorkBenchFragment
import cn.telroto.lark.model.MainModel
import cn.telroto.lark.presenter.MainPresenter

class MainActivity : BaseMVPActivity<MainPresenter, MainModel>(), MainContract.View {
    private var workBenchFragment: Fragment? = null
    private var index0: Int = 0
    private val index1: Int = 1
    private val index2: Int = 2

    private var toolFragment: Fragment? = null
    private var mineFragment: Fragment? = null

    /**
     * -1 matches no tab, so the first setIcon call always loads the icons.
     */
    private var currentIndex = -1

    override fun setUpView() {
        // Opens on the work tab at startup.
        setTab(index0)
        StatusBarUtil.transparencyBar(this)
        findViewById<LinearLayout>(R.id.lly_work).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lly_tool).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lly_mine).setOnClickListener(this)
    }

    override fun setUpData() {
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Keeps only the first instance of each type. A fragment restored by the fragment manager
        // arrives here, so setTab shows it instead of creating another.
        if (workBenchFragment == null && fragment is WorkBenchFragment) {
            workBenchFragment = fragment
        }
        if (toolFragment == null && fragment is ToolFragment) {
            toolFragment = fragment
        }

        if (mineFragment == null && fragment is MineFragment) {
            mineFragment = fragment
        }
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.lly_mine -> setTab(index2)
            R.id.lly_tool -> setTab(index1)
            R.id.lly_work -> setTab(index0)
        }
    }


    private fun setTab(index: Int) {
        // All hide, add and show steps go into this one transaction, so they take effect together
        // at commit.
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Hiding every fragment, including the chosen one, does no harm, because the show below in
        // the same transaction leaves the chosen one visible.
        hideFragment(fragmentTransaction)
        setIcon(index)
        // Clears the selected state of every label before marking the chosen one.
        findViewById<TextView>(R.id.tv_work).isSelected = false
        findViewById<TextView>(R.id.tv_tool).isSelected = false
        findViewById<TextView>(R.id.tv_mine).isSelected = false
        when (index) {
            index0 -> {
                findViewById<TextView>(R.id.tv_work).isSelected = true
                // The first visit creates and adds the fragment. Later visits only show it, so its
                // view and state are kept.
                if (workBenchFragment == null) {
                    workBenchFragment = WorkBenchFragment()
                    fragmentTransaction.add(R.id.fl_main, workBenchFragment!!)
                } else {
                    fragmentTransaction.show(workBenchFragment!!)
                }
            }
            index1 -> {
                findViewById<TextView>(R.id.tv_tool).isSelected = true
                if (toolFragment == null) {
                    toolFragment = cn.telroto.lark.fragment.ToolFragment()
                    fragmentTransaction.add(R.id.fl_main, toolFragment!!)
                } else {
                    fragmentTransaction.show(toolFragment!!)
                }
            }
            index2 -> {
                findViewById<TextView>(R.id.tv_mine).isSelected = true
                if (mineFragment == null) {
                    mineFragment = MineFragment()
                    fragmentTransaction.add(R.id.fl_main, mineFragment!!)
                } else {
                    fragmentTransaction.show(mineFragment!!)
                }
            }
        }
        fragmentTransaction.commit()
    }

    private fun setIcon(index: Int) {
        // Tapping the current tab again skips reloading its icons.
        if (currentIndex == index) {
            return
        }
        currentIndex = index
        // Resets all three icons to their _u drawable. The chosen tab then gets its _s drawable.
        ImageHelper.loadDrawble(this@MainActivity, R.mipmap.ic_work_u, findViewById<ImageView>(R.id.iv_work))
        ImageHelper.loadDrawble(this@MainActivity, R.mipmap.ic_tool_u, findViewById<ImageView>(R.id.iv_tool))
        ImageHelper.loadDrawble(this@MainActivity, R.mipmap.ic_mine_u, findViewById<ImageView>(R.id.iv_mine))
        when (index) {
            index0 -> ImageHelper.loadDrawble(this@MainActivity, R.mipmap.ic_work_s, findViewById<ImageView>(R.id.iv_work))
            index1 -> ImageHelper.loadDrawble(this@MainActivity, R.mipmap.ic_tool_s, findViewById<ImageView>(R.id.iv_tool))
            index2 -> ImageHelper.loadDrawble(this@MainActivity, R.mipmap.ic_mine_s, findViewById<ImageView>(R.id.iv_mine))
        }
    }

    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        // Fragments not yet created are null and are skipped.
        workBenchFragment?.let {
            fragmentTransaction.hide(it)
        }
        toolFragment?.let {
            fragmentTransaction.hide(it)
        }
        mineFragment?.let {
            fragmentTransaction.hide(it)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_main;
    }

}
