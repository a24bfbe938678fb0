/*
 * Wraps a single RecordDetail under content, which is required and non-null.
 */
package cn.telroto.lark.bean

data class RecordDetailBean(
    var content: RecordDetail
)
