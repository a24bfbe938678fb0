package cn.telroto.lark.bean.body

/**
 * 待办处理中 请求参数
 */
data class TaskTodoBody (
	//当前用户ID
	var userId : String = "",
	//当前用户销售公司ID
	var tenantId : String = "",
	//流程名
	var taskName : String = "",
	//开始时间;接收时间
	var timeStart : String = "",
	//结束时间;接收时间
	var timeEnd : String = "",
	//业务类型
	var procName : String = "",
	//页数
	var pageNum : Int = 0,
	//每页条数
	var pageSize : Int = 0,
	//状态
	var taskStatus : String = "1",
	//客户名
	var customerName : String = "",
	//搜索栏
	var searchName : String = "",)
