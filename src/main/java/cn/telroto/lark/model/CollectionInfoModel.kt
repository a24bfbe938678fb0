/*
 * Fulfils CollectionInfoContract.Model with no members, so it makes no requests itself.
 */
package cn.telroto.lark.model

import cn.telroto.lark.contract.CollectionInfoContract

class CollectionInfoModel :CollectionInfoContract.Model {

}
