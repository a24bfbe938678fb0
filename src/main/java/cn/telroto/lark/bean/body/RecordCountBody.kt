/*
 * Pairs a tenant id with a code list; the list has no default, so callers must pass it.
 */
package cn.telroto.lark.bean.body

data class RecordCountBody(
    var tenantId:String = "",
    var codeList:List<String>
    )
