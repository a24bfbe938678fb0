/*
 * Lists audit states whose ids 0 to 4 equal their ordinals.
 */
package cn.telroto.lark.enums

enum class AuditStatus(var id:Int, var nickName:String) {

    NOT_SUBMIT(0,"未审核"),
    UNDER_AUDIT(1,"审核中"),
    AUDIT_PASS(2,"预审通过"),
    AUDIT_DENY(3,"预审拒绝"),
    QUERY_FAILED(4,"查询失败")
}
