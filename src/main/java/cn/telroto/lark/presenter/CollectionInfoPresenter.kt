package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.CollectionInfoContract
import cn.telroto.lark.contract.CreditInfoContract
import cn.telroto.lark.model.CreditInfoModel

/**
 * @Description 回收信息
 */
class CollectionInfoPresenter : BasePresenter<CreditInfoContract.View, CreditInfoModel>(), CollectionInfoContract.Presenter
