package cn.telroto.lark.bean.body

/**
 * 待办流程 请求参数
 */
data class TaskFlowBody (
	//业务单号;线索ID（orderId）
	var orderId : String = "",
)
