/*
 * Implements SignDrawContract.Model with no members of its own.
 */
package cn.telroto.lark.model

import cn.telroto.lark.contract.SignDrawContract

class SignDrawModel : SignDrawContract.Model {
}
