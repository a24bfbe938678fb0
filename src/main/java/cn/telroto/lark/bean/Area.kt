/*
 * Mutable record for one area; its id and city code are untyped Any.
 */
package cn.telroto.lark.bean

data class Area(
    var areaCode: String,
    var areaId: Any,
    var areaName: String,
    var cityCode: Any
)
