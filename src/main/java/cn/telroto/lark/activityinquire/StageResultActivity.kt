/*
 * Shows a "计算结果" screen with a RecyclerView bound to a CalculateResultAdapter. onCreate builds the
 * views before calling setData, and the back icon closes the screen.
 */
package cn.telroto.lark.activityinquire

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.CalculateResultAdapter

import java.util.ArrayList

class StageResultActivity : BaseActivity() {
    /**
     * Assigned in initView, which onCreate runs before anything else reads it.
     */
    private lateinit var resultAdapter: CalculateResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setData()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_caculate_result
    }

    private fun initView() {

        findViewById<TextView>(R.id.tv_title).text = "计算结果"
        // The adapter starts on an empty ArrayList, so the list has no rows at first.
        resultAdapter = CalculateResultAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_stage).adapter = resultAdapter
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    private fun setData() {

    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

        }
    }
}
