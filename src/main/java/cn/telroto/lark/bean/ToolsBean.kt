/*
 * Holds a tool's id, amount, nickname and a nullable icon resource integer.
 */
package cn.telroto.lark.bean

data class ToolsBean(
        var id:String=""
        ,var amount:Int=0
        ,var nickName:String=""
        ,var iconResourse:Int?=0
       )
