/*
 * Satisfies EmptyContract.Model with no members, so it never touches the network.
 */
package cn.telroto.lark.model

import cn.telroto.lark.contract.EmptyContract

class EmptyModel : EmptyContract.Model{

}
