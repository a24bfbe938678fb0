/*
 * Shows a list of form fields received through the intent, either split into one tab per headline
 * field or together on a single page. onCreate sets the title and back button, then reads the
 * field list and the split flag and passes them to splitField. splitField groups the fields,
 * builds one ExamineDetailFragment per group with its fields in the arguments, and hands the
 * fragments and titles to the pager adapter.
 */
package cn.telroto.lark.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.CommentFragmentAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.fragment.ExamineDetailFragment
import cn.telroto.lark.utils.LarkConstant

import kotlinx.android.synthetic.main.activity_examine_detail.*

class ExamineDetailActivity : BaseActivity() {
    // fragmentList and titleList are filled in step, so index i of one matches index i of the
    // other in the pager adapter.
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()
    private var fieldList = ArrayList<Field>()
    private val fieldMap = ArrayList<Pair<Field, ArrayList<Field>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    /**
     * 设置各种view
     */
    private fun initView() {
        intent.getStringExtra(LarkConstant.TITLE)?.let {
            tv_title.text = it
        } ?: let {
            tv_title.text = "详情"
        }
        iv_back.setOnClickListener(this)
        tab_layout.setupWithViewPager(vp_examine_detail)
    }

    /**
     * 根据Field 管理fragment
     */
    private fun initData() {
        intent.getSerializableExtra(LarkConstant.RESULT_BEAN)?.let {
            // The extra is cast without a check, so a value of another type throws here.
            fieldList = it as ArrayList<Field>
            // Callers that omit the flag get the default true, meaning one tab per headline.
            splitField(intent.getBooleanExtra(LarkConstant.RESULT_BOOLEAN,true))
        }
    }

    /*
     **根据标签分割视图
     * @param needSplit 是否分割视图 true为分割 false为不分割
     */
    private fun splitField(needSplit: Boolean) {
        // Tabs are kept in a list in form order, one per headline, even when two headlines are
        // equal; each later field is attached to the tab opened by the headline before it.
        if (needSplit) {
            fieldList.forEach {
                if (it.type == LarkConstant.FORM_HEARDLINE) {
                    //添加新的key
                    fieldMap.add(Pair(it, arrayListOf()))
                } else {
                    //添加到已知的key里面
                    if (fieldMap.isNotEmpty()) {
                        // In split mode, fields that come before the first headline have no tab to
                        // join and are not shown.
                        fieldMap.last().second.add(it)
                    }
                }
            }
        } else {
            fieldList.forEach {
                if (it.type == LarkConstant.FORM_HEARDLINE) {
                    // Headlines keep their place on the single page but get a different type, so
                    // the fragment can tell them apart from tab headlines.
                    it.type = LarkConstant.FORM_HEARDLINE_WITH_LINE
                }
            }
            fieldMap.add(Pair(Field(name = "审批"), fieldList))
        }

        fieldMap.forEach { (key, fields) ->
            titleList.add(key.name)
            tab_layout.addTab(tab_layout.newTab().setText(key.name))
            val bundle = Bundle()
            bundle.putSerializable(LarkConstant.RESULT_BEAN, fields)
            val fragment = ExamineDetailFragment()
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }

        //没有heardline时，全部字段放在同一页显示
        if (fragmentList.size < 1) {
            titleList.add("没有heardline")
            tab_layout.addTab(tab_layout.newTab().setText("没有heardline"))
            val bundle = Bundle()
            bundle.putSerializable(LarkConstant.RESULT_BEAN, fieldList)
            val fragment = ExamineDetailFragment()
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        // With one tab the bar is hidden. Non-split mode always gives exactly one tab.
        if (titleList.size > 1) {
            tab_layout.visibility = View.VISIBLE
        } else {
            tab_layout.visibility = View.GONE
        }
        vp_examine_detail.adapter = CommentFragmentAdapter(
            supportFragmentManager,
            fragmentList,
            titleList
        )
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_examine_detail
    }
}
