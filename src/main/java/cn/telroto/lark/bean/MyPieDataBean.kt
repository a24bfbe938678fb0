package cn.telroto.lark.bean

/**
 * Every count defaults to zero, so the pie data builds with no arguments.
 */
data class MyPieDataBean(
    var allOrderTotal:Int=0,//全部订单数量
    var feeeOrderTotal:Int=0,//免息期数量
    var overdueOrderTotal:Int=0,//已逾期
    var processOrderTotal:Int=0,//进展中
    var settleOrderTotal:Int=0//已结清
)
