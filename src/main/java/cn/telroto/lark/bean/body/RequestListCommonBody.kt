/*
 * Serializable paging body; searchName sits outside the constructor, so the generated equals,
 * hashCode and copy ignore it.
 */
package cn.telroto.lark.bean.body

import java.io.Serializable

data class RequestListCommonBody(
var pageNum:Int = 0,
var pageSize:Int = 1,
):Serializable{
    var searchName:String = ""
}
