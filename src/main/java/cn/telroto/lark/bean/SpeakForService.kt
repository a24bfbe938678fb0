/*
 * Wraps a list of Service entries under one content field.
 */
package cn.telroto.lark.bean

data class SpeakForService(var content: List<Service>)
