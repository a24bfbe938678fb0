/*
 * Shows financing entries for one record. initView attaches an empty adapter with an empty-state
 * view, then asks the presenter to load the order customer list for the RESULT_ID argument. The
 * presenter reports back through showList, which replaces the adapter's data.
 */
package cn.telroto.lark.fragment

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.lark.R
import cn.telroto.lark.adapter.FinancingInfoAdapter
import cn.telroto.lark.bean.OrderCustomeListBean
import cn.telroto.lark.contract.FinancingInfoContract
import cn.telroto.lark.model.FinancingInfoModel
import cn.telroto.lark.presenter.FinancingInfoPresenter
import cn.telroto.lark.utils.LarkConstant

class FinancingInfoFragmrnt : BaseMVPFragment<FinancingInfoPresenter, FinancingInfoModel>(),
    FinancingInfoContract.View {


    override fun showList(dataBean: OrderCustomeListBean) {

        adapterFinancingInfo.setNewData(dataBean.content)

    }

    /**
     * Set in initView, so showList would throw if it were called before that.
     */
    lateinit var adapterFinancingInfo: FinancingInfoAdapter

    override fun initView() {

        adapterFinancingInfo = FinancingInfoAdapter(ArrayList())

        adapterFinancingInfo.emptyView =
            layoutInflater.inflate(R.layout.layout_report_empty, null)

        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapterFinancingInfo

        // A missing RESULT_ID argument throws here.
        mMvpPresenter.getOrderCustomerList(arguments!!.getString(LarkConstant.RESULT_ID)!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_financing_info

    }
}
