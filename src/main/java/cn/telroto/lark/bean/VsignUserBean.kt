/*
 * Wraps a VsignUser in a content field that is required and non-null.
 */
package cn.telroto.lark.bean

data class VsignUserBean(var content: VsignUser)
