/*
 * Binds the empty view and model through the base presenter and adds no requests.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.EmptyContract
import cn.telroto.lark.model.EmptyModel

class EmptyPresenter : BasePresenter<EmptyContract.View, EmptyModel>(), EmptyContract.Presenter {
}
