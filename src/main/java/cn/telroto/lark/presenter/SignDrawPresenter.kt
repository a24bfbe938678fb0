/*
 * Binds SignDrawContract's view to SignDrawModel through BasePresenter, with no added methods.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.SignDrawContract
import cn.telroto.lark.model.SignDrawModel

class SignDrawPresenter : BasePresenter<SignDrawContract.View, SignDrawModel>(), SignDrawContract.Presenter
