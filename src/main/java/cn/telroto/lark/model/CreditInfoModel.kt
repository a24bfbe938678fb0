/*
 * Implements CreditInfoContract.Model with an empty body and issues no requests of its own.
 */
package cn.telroto.lark.model

import cn.telroto.lark.contract.CreditInfoContract

class CreditInfoModel :CreditInfoContract.Model{

}
