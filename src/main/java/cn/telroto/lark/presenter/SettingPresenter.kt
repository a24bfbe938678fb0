/*
 * Binds SettingContract's view to SettingModel through BasePresenter and adds no behaviour of its
 * own.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.SettingContract
import cn.telroto.lark.model.SettingModel

class SettingPresenter : BasePresenter<SettingContract.View, SettingModel>(), SettingContract.Presenter
