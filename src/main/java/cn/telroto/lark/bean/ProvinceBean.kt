/*
 * Wraps a read-only List of Province in a reassignable content property.
 */
package cn.telroto.lark.bean

data class ProvinceBean(var content: List<Province>)
