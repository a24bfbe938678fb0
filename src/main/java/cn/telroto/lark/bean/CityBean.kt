/*
 * Wraps a list of City records in a single content field that has no default.
 */
package cn.telroto.lark.bean

data class CityBean(
    var content: List<City>
)
