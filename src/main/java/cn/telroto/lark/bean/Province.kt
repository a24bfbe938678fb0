/*
 * Holds one province's code, numeric id and name, all mutable and non-null.
 */
package cn.telroto.lark.bean

data class Province(
        var provinceCode: String,
        var provinceId: Int,
        var provinceName: String
)
