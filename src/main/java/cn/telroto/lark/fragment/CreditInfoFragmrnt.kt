/*
 * Supplies the credit-info layout to BaseMVPFragment with an empty initView, so it neither loads
 * nor binds any data.
 */
package cn.telroto.lark.fragment

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.lark.R
import cn.telroto.lark.model.CreditInfoModel
import cn.telroto.lark.presenter.CreditInfoPresenter

class CreditInfoFragmrnt:BaseMVPFragment<CreditInfoPresenter,CreditInfoModel>() {
    override fun getLayoutId(): Int
        =  R.layout.fragment_credit_info
    override fun initView() {

    }
}
