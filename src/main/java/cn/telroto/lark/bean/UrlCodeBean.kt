/*
 * Wraps one content string; as a plain class, it compares by reference.
 */
package cn.telroto.lark.bean

class UrlCodeBean(var content: String="") {
}
