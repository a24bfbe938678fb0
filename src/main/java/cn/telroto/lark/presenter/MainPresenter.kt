/*
 * Binds MainContract.View to MainModel through BasePresenter and adds no behaviour of its own.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.MainContract
import cn.telroto.lark.model.MainModel

class MainPresenter : BasePresenter<MainContract.View, MainModel>(), MainContract.Presenter {

}
