/*
 * Binds the credit info view and model through the base presenter and adds no requests of its own.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.CreditInfoContract
import cn.telroto.lark.model.CreditInfoModel

class CreditInfoPresenter : BasePresenter<CreditInfoContract.View, CreditInfoModel>(), CreditInfoContract.Presenter {
}
