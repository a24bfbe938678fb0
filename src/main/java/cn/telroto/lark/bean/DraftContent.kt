/*
 * Holds one draft record: customer, vehicle and product details, tenant and user ids, an expiry
 * timestamp and a linked LarkDesignRelation, plus the page number and size it came with.
 */
package cn.telroto.lark.bean

data class DraftContent(
    val businessType: String,
    val carInfo: String,
    val createdby: Int,
    val customerMobile: String,
    val customerName: String,
    val draftsNo: String,
    val expireDate: Long,
    val larkDesignRelation: LarkDesignRelation,
    val modifiedby: Any,
    val modifiedon: String,
    val pageNum: Int,
    val pageSize: Int,
    val productId: String,
    val productName: String,
    val tenantId: Int,
    val userId: String
) {
    // Not part of equals/hashCode/copy; falls back to "" when deserialized as null
    var createdon: String = ""
        get() = field ?: ""
}
