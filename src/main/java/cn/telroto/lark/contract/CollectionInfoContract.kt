/*
 * Empty view, presenter and model roles that add nothing beyond IBaseView and BaseModel.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.IBaseView

interface CollectionInfoContract {
    interface View : IBaseView {

    }

    interface Presenter {

    }

    interface Model : BaseModel {

    }
}
