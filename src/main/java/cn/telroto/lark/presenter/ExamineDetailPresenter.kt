/*
 * Binds the examine detail view and model through the base presenter and defines no requests or
 * state.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.lark.contract.ExamineDetailConstract
import cn.telroto.lark.model.ExamineDetailModel

class ExamineDetailPresenter : BasePresenter<ExamineDetailConstract.View, ExamineDetailModel>(),
    ExamineDetailConstract.Presenter {
}
