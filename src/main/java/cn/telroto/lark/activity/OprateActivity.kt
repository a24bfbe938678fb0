/*
 * Lists operation options passed in through the intent and opens ParameterCheckActivity for the
 * one tapped. initView turns each Field from the RESULT_BEAN extra into a headline row whose label
 * comes from LarkConstant.OPRATE_OPTION, looked up by the field's id, and it reads the order id
 * from RESULT_ID. onItemClick then sends the tapped field's id and that order id on in a
 * ServicesModel. oprateFields is the same list handed to the adapter, so adapter positions index
 * straight into it.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.model.ServicesModel
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.layout_title_list_no_refresh.*

class OprateActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {

    private var oprateAdapter: TaskWorkFormAdapter? = null
    private var oprateFields = ArrayList<Field>()
    // Stays empty when the intent has no RESULT_ID extra, and in that case an empty order id is
    // sent on.
    private var mOrderId = ""

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val model = ServicesModel()
        // The field id is passed as the service name, not the display label built in initView.
        model.serviceName = oprateFields[position].id
        model.orderId = mOrderId
        startActivity(
                Intent(this, ParameterCheckActivity::class.java)
                        .putExtra(
                                LarkConstant.RESULT_BEAN,
                                model
                        )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "操作"
        initView()
    }

    private fun initView() {

        oprateAdapter = TaskWorkFormAdapter(ArrayList())
        oprateAdapter!!.setOnItemClickListener(this)
        rv_list.adapter = oprateAdapter
        // Rows are only filled when the extra is present; otherwise the adapter keeps its empty
        // list.
        if (intent?.getSerializableExtra(LarkConstant.RESULT_BEAN) != null) {
            oprateFields = intent?.getSerializableExtra(LarkConstant.RESULT_BEAN) as ArrayList<Field>
            // Each field is rewritten in place as a headline row and labelled from OPRATE_OPTION
            // using its id.
            oprateFields.forEach { field ->
                field.type = LarkConstant.FORM_HEARDLINE
                field.name = LarkConstant.OPRATE_OPTION[field.id].toString()
            }
            // The same list object is given to the adapter, which keeps onItemClick positions in
            // step with oprateFields.
            oprateAdapter!!.setNewData(oprateFields)
        }
        if (intent?.getStringExtra(LarkConstant.RESULT_ID) != null) {
            mOrderId = intent.getStringExtra(LarkConstant.RESULT_ID)
        }
        iv_back.setOnClickListener(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_title_list_no_refresh
    }
}
