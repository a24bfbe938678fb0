/*
 * Empty contract for the signature drawing screen; Model, View and Presenter add nothing to their
 * base types.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.IBaseView

/**
 * 签名契约类
 */
interface SignDrawContract {
    interface Model : BaseModel {
    }

    interface View : IBaseView {
    }

    interface Presenter {
    }
}
