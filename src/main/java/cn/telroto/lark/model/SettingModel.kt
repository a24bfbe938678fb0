/*
 * Implements SettingContract.Model with no members of its own.
 */
package cn.telroto.lark.model

import cn.telroto.lark.contract.SettingContract

class SettingModel : SettingContract.Model {
}
