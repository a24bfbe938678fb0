/*
 * Lets the user pick one item from a list of label/value pairs, filtered by text typed into the
 * search box, and hands the pick back to the calling screen. Items come either from two parallel
 * lists in the intent or from a remote query through the presenter, whose success callback
 * replaces them. Both sources fill resultList, which search() filters into the adapter. Tapping a
 * row returns that item together with the caller's position and closes the screen.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.CommonSearchAdapter
import cn.telroto.lark.bean.SelectRemoteContent
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.contract.CommonSearchContract
import cn.telroto.lark.model.CommonSearchModel
import cn.telroto.lark.presenter.CommonSearchPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_common_search.*

class CommonSearchActivity : BaseMVPActivity<CommonSearchPresenter, CommonSearchModel>(), CommonSearchContract.View, BaseQuickAdapter.OnItemClickListener {
    private lateinit var listAdapter: CommonSearchAdapter
    // Read from the intent and sent back unchanged, so the caller can tell which of its own rows
    // the result is for.
    private var selectRemotePosition = 0
    private val resultList = arrayListOf<SelectRemoteContent>()
    private var apiUrl = ""
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_common_search
    }

    override fun setUpView() {
        iv_back.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        if (intent.getStringExtra(LarkConstant.SELECT_REMOTE_URL) != null) {
            apiUrl = intent.getStringExtra(LarkConstant.SELECT_REMOTE_URL)
            // The first query goes out with position 0 and an empty string; getSelectRemoteSuccess
            // ignores the position it receives.
            mPresenter.querySelectRemote(0, apiUrl, "")
        }
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            val labels = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as ArrayList<String>
            val values = intent.getSerializableExtra(LarkConstant.RESULT_BEAN1) as ArrayList<String>
            // Labels and values are paired by index, so values needs at least as many entries as
            // labels; ["A","B"] with ["1","2"] gives (A,1) and (B,2).
            labels.mapIndexed { i, s ->
                resultList.add(SelectRemoteContent(s, values[i]))
            }
        }


        selectRemotePosition = intent.getIntExtra(LarkConstant.SELECT_REMOTE_POSITION, 0)
        listAdapter = CommonSearchAdapter(resultList)
        listAdapter.onItemClickListener = this
        rv_search.layoutManager = LinearLayoutManager(mContext)
        rv_search.adapter = listAdapter
    }

    override fun setUpData() {
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                search()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun search() {
        val content = edt_search.text.toString()
        // The match is a case-sensitive substring test: typing "an" keeps "Banana" but drops
        // "ANT". Empty text matches every label, so clearing the box brings back the full list.
        val filterList = resultList.filter {
            it.label.contains(content)
        }
        listAdapter.setNewData(filterList)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the adapter's current, possibly filtered, data, so position refers to the visible
        // row and not to resultList.
        val dataList = adapter?.data as ArrayList<SelectRemoteContent>
        val intent = Intent()
        intent.putExtra(LarkConstant.SELECT_REMOTE_RESULT, dataList[position])
        intent.putExtra(LarkConstant.SELECT_REMOTE_POSITION, selectRemotePosition)
        // The result code is LarkConstant.REQUEST_SEARCH_SUCCESS rather than RESULT_OK, so the
        // caller must check for that value.
        setResult(LarkConstant.REQUEST_SEARCH_SUCCESS, intent)
        finish()
    }

    override fun getSelectRemoteSuccess(position: Int, response: SelectRemoteResponse) {
        // A remote load replaces any items passed in through the intent, and the text already typed
        // is applied to them.
        resultList.clear()
        resultList.addAll(response.content)
        search()
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }


    private fun hideSoftKeyboard() {
        val currentFocus = mContext.getCurrentFocus()
        if (currentFocus != null)
            (mContext.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Hides the keyboard on every pause, which includes leaving through back or after a pick.
    override fun onPause() {
        hideSoftKeyboard()
        super.onPause()
    }
}
