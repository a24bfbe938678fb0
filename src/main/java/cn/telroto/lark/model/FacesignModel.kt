/*
 * Implements FacesignConstract.Model with an empty body, adding no calls or state.
 */
package cn.telroto.lark.model

import cn.telroto.lark.contract.FacesignConstract

class FacesignModel : FacesignConstract.Model {
}
