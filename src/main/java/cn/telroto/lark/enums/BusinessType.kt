/*
 * Lists business types whose ids run 1 to 6, one above each ordinal.
 */
package cn.telroto.lark.enums

enum class BusinessType(var id: Int, var nickName: String) {
  TYPE_ZZ(1,"直租"),
  TYPE_HZ(2,"回租"),
  TYPE_KFQ(3,"卡分期"),
  TYPE_CDD(4,"车抵贷"),
  TYPE_CFQ(5,"车分期"),
  TYPE_DBFQ(6,"担保分期")
}
