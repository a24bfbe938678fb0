/*
 * User record with ids, created and modified fields, status, tenant, type, name, yxCode and
 * yxToken; no field has a default.
 */
package cn.telroto.lark.bean

data class VsignUser(
        var clientType: String,
        var createdby: Any,
        var createdon: Long,
        var id: Any,
        var modifiedby: Any,
        var modifiedon: Any,
        var status: Int,
        var tenantId: Int,
        var type: Int,
        var userId: Int,
        var userName: String,
        var yxCode: String,
        var yxToken: String
)
