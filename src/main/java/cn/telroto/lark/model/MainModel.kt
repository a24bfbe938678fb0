package cn.telroto.lark.model

import cn.telroto.lark.contract.MainContract

/**
 * description:首页
 *
 */
class MainModel : MainContract.Model {


}
