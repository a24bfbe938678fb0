/*
 * Binds the face-sign view and model through BasePresenter and adds no request methods of its own.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.FacesignConstract
import cn.telroto.lark.model.FacesignModel

class FacesignPresenter : BasePresenter<FacesignConstract.View, FacesignModel>(), FacesignConstract.Presenter
