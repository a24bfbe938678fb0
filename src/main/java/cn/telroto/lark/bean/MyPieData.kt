package cn.telroto.lark.bean

/**
* 我的页面饼状图
*/
data class MyPieData(
    var content:MyPieDataBean
)
