/*
 * Mutable holder for four workflow form request strings, each defaulting to empty.
 */
package cn.telroto.lark.bean.body

/**
 * 工作流表单的 请求参数
 */
class WorkflowFormRequestBody {
    var businessNodeCode: String = "";
    var businessTypeCode: String = "";
    var clueId: String = "";
    var draftsNo: String = "";
}
