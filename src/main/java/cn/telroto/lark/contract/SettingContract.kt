/*
 * Empty contract for the settings screen; Model, View and Presenter add nothing to their base
 * types.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.IBaseView

/**
 * 设置契约类
 */
interface SettingContract {
    interface Model : BaseModel {
    }

    interface View : IBaseView {
    }

    interface Presenter {
    }
}
