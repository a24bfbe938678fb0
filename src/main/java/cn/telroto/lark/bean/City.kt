/*
 * Holds one city record, where cityId and provinceCode are typed Any and have no defaults, so
 * every constructor call must supply them.
 */
package cn.telroto.lark.bean

data class City(
    var cityCode: String = "",
    var cityId: Any,
    var cityName: String = "",
    var provinceCode: Any
)
