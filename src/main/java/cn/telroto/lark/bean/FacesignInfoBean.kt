/*
 * Wraps a single FacesignInfo as content; both classes are Serializable.
 */
package cn.telroto.lark.bean

import java.io.Serializable

data class FacesignInfoBean(
    var content: FacesignInfo
) : Serializable
