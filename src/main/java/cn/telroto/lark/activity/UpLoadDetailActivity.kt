/*
 * Lists the attachment entries carried in a Field passed by the launching intent. Tapping a row's
 * child view sends that entry's attachmentAddressId to the presenter's downLoad, inside the
 * checkStoragePermission block. The adapter is built on the same list instance as detailMap, so a
 * click position indexes straight into detailMap.
 */
package cn.telroto.lark.activity

import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.UpLoadDetailAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.contract.UpLoadDetailConstract
import cn.telroto.lark.model.UpLoadDetailModel
import cn.telroto.lark.presenter.UpLoadDetailPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.layout_title_list_no_refresh.*

class UpLoadDetailActivity : BaseMVPActivity<UpLoadDetailPresenter, UpLoadDetailModel>(), UpLoadDetailConstract.View,
        BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows without an attachmentAddressId key are ignored, which keeps the `!!` below from
        // throwing.
        if (detailMap[position]["attachmentAddressId"] == null) {
            return
        }
        checkStoragePermission {
            mPresenter.downLoad(detailMap[position]["attachmentAddressId"]!!)
        }
    }

    override fun setUpData() {
        // Without the RESULT_BEAN extra, no adapter is attached and detailMap stays empty, so no
        // click can reach onItemChildClick.
        if (intent.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            orignalField = intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as Field
            // Field.value is cast unchecked to a list of string maps, and each map is one row,
            // such as {"attachmentAddressId": ...}.
            detailMap = orignalField?.value as ArrayList<HashMap<String, String>>
            detailAdapter = UpLoadDetailAdapter(detailMap).also { detailAdapter ->
                detailAdapter.setOnItemChildClickListener(this)
            }
            rv_list.adapter = detailAdapter
        }
    }

    override fun setUpView() {
        tv_title.text = "文件列表"
        iv_back.setOnClickListener(this)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_title_list_no_refresh
    }

    private var detailAdapter: UpLoadDetailAdapter? = null
    private var orignalField: Field? = null
    private var detailMap = arrayListOf<HashMap<String, String>>()
}
