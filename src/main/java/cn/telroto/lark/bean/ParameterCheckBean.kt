/*
 * Holds one serializable checkable item with its checked and enabled state, label, code and
 * interface parameter.
 */
package cn.telroto.lark.bean

import java.io.Serializable

class ParameterCheckBean : Serializable {
    var checked: Boolean = false
    var enable: Boolean = false
    var label: String = ""
    var code: String = ""
    //接口传参字段
    var interfaceParam: String = ""
}
