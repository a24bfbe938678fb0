/*
 * Holds process-wide mutable form state that any caller can read or assign. Nothing here resets
 * these fields, so each value stays until some code replaces it.
 */
package cn.telroto.lark.utils

import cn.telroto.lark.bean.CalculateFinanceResponse
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.bean.ProductBean

import java.util.ArrayList
import java.util.LinkedHashMap

object FormConstant {

    //试算结果
    var calculateFinanceResponse: CalculateFinanceResponse? = null

    //产品内容
    var productContent: ProductBean.ContentBean ?= null

    //表单字段集合
    var formFieldList: ArrayList<Field> = arrayListOf()

    //表单详情
    var formDetailList: LinkedHashMap<String, FormModelList> = linkedMapOf()
}
