/*
 * Shows a pull-to-refresh, paged list of financial products and returns the tapped product to the
 * calling screen. Pages come from the presenter's getProductList, which answers through
 * showProduct on success or requestFailed on error; the isRefrsh flag passed in decides whether
 * that answer replaces or extends the adapter's list. Both refresh and load-more end their
 * spinners in those two callbacks, so every request must end in one of them.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.adapter.ProductAdapter
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.contract.ProductSelectContract
import cn.telroto.lark.model.ProductSelectModel
import cn.telroto.lark.presenter.ProductSelectPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_title_list.*

class ProductSelectActivity : BaseMVPActivity<ProductSelectPresenter, ProductSelectModel>(),
    ProductSelectContract.View,
    OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    override fun getLayoutResourceId(): Int {
        return R.layout.layout_title_list
    }

    // Wires the refresh layout, load-more and item taps back to this activity; the adapter starts
    // empty and is filled only by showProduct.
    override fun setUpView() {
        tv_title.text = "选择金融产品"
        rl_list.setOnRefreshListener(this)
        adapterProduct = ProductAdapter(mutableListOf<ProductBean.ContentBean>())
        adapterProduct.onItemClickListener = this
        adapterProduct.setOnLoadMoreListener(this, rv_list)
        rv_list.adapter = adapterProduct
        iv_back.setOnClickListener(this)
    }

    override fun setUpData() {
        // First load is treated as a refresh, so it replaces the empty list rather than appending.
        mPresenter.getProductList(true, LarkConstant.PAGE_SIZE)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back ->
                finish()
        }
    }

    // A refresh result replaces the list and a load-more result is appended to it. The refresh
    // spinner is stopped in both cases, since either request may have started it.
    override fun showProduct(isRefrsh: Boolean, dataBean: ProductBean) {
        rl_list.finishRefresh()
        if (isRefrsh) {
            adapterProduct.setNewData(dataBean.content)
        } else {
            adapterProduct.addData(dataBean.content)
        }
        // Load-more stays enabled only while the server total is above what is shown and the last
        // page was not empty. For example, total 25 with 20 shown calls loadMoreComplete; 25
        // shown, or an empty page, calls loadMoreEnd so no further page is requested.
        if (dataBean.total > adapterProduct.data.size && dataBean.content.isNotEmpty()) {
            adapterProduct.loadMoreComplete()
        } else {
            adapterProduct.loadMoreEnd()
        }
    }

    // Stops both spinners; loadMoreFail lets the user retry the failed page through the adapter.
    override fun requestFailed() {
        rl_list.finishRefresh()
        adapterProduct.loadMoreFail()
    }

    // Created in setUpView, so any callback that uses it must come after that call.
    lateinit var adapterProduct: ProductAdapter

    override fun onLoadMoreRequested() {
        mPresenter.getProductList(isRefrsh = false, pageSize = LarkConstant.PAGE_SIZE)
    }


    // Sends the tapped ContentBean back in the result intent under RESULT_BEAN and closes. The
    // caller must match the result code REQUEST_PRODUCT, not RESULT_OK.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.data as List<ProductBean.ContentBean>
        val intent = Intent().putExtra(LarkConstant.RESULT_BEAN, data[position])
        setResult(LarkConstant.REQUEST_PRODUCT, intent)
        finish()

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getProductList(isRefrsh = true, pageSize = LarkConstant.PAGE_SIZE)
    }


}
