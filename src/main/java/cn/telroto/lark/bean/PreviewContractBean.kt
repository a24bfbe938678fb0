/*
 * Holds a single read-only fileUrl string, with value-based equals, hashCode and copy.
 */
package cn.telroto.lark.bean

data class PreviewContractBean(
        val fileUrl:String
)
