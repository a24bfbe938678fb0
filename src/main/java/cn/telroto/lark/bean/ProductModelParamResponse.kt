/*
 * Holds a read-only reference to an ArrayList of ModelParamContent, though the list itself stays
 * mutable.
 */
package cn.telroto.lark.bean

import java.util.ArrayList

data class ProductModelParamResponse(val content: ArrayList<ModelParamContent>)
