package cn.telroto.lark.enums

/**
 * How the workflow form screen is opened: START begins a new order, DISPOSE handles a task that
 * was handed on with its form. The id travels as the WORKFLOW_FLAG extra.
 */
enum class WorkflowType(var id: Int) {
    /**
     * The extra carries id, not the ordinal; keep ids fixed if entries move.
     */
    START(0),
    DISPOSE(1)
}
