/*
 * Supplies the collection-info layout to BaseMVPFragment; initView is empty, so this fragment
 * neither requests nor shows any data.
 */
package cn.telroto.lark.fragment

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.lark.R
import cn.telroto.lark.model.CollectionInfoModel
import cn.telroto.lark.presenter.CollectionInfoPresenter

class CollectionInfoFragmrnt : BaseMVPFragment<CollectionInfoPresenter,CollectionInfoModel>() {
    override fun initView() {

    }

    override fun getLayoutId(): Int
        = R.layout.fragment_collection_info
}
