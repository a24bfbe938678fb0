/*
 * Holds done and to-do task totals, with their financing amounts kept as strings.
 */
package cn.telroto.lark.bean

data class TaskCountBean(
        var doneTotal:Int=0
        ,var todoTotal:Int=0
        ,var todoFinancingAmountTotal:String
        ,var doneFinancingAmountTotal:String
       )
