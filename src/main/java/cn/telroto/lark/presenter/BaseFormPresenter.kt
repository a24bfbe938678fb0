/*
 * Shared base for form presenters that flattens a form's values into one request map. getMapData
 * copies OCR results first, then the field list, then the optional table forms, so a later write
 * to the same key replaces an earlier one. When required checking is on, the first required field
 * with an empty value shows a warning toast on the view, and null is returned instead of a partial
 * map.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.FormModelList
import cn.telroto.lark.utils.LarkConstant

abstract class BaseFormPresenter<V : IBaseView, M> : BasePresenter<V, M>() {
    /**
     * 获取表单 map
     */
    protected fun getMapData(
        ifCheckRequired: Boolean,
        ocrData: HashMap<String, String>,
        paramsData: HashMap<String, String>,
        list: List<Field>,
        tableFormHashMap: HashMap<String, FormModelList>?
    ): HashMap<String, Any>? {
        val map = HashMap<String, Any>()

        //填充ocr
        for ((ocrKey, ocrValue) in ocrData) {
            // paramsData maps an OCR key to a form key: with ocrData {k: "A"} and paramsData {k:
            // "f1"}, the map gets f1 = "A"; OCR keys missing from paramsData are dropped.
            paramsData.entries.forEach { (key, value) ->
                if (ocrKey == key) {
                    map[value] = ocrValue
                }
            }
        }
        // Headline types are skipped entirely: they are never validated and never put in the map.
        list.forEach { field ->
            if (field.type != LarkConstant.FORM_HEARDLINE && field.type != LarkConstant.FORM_HEARDLINE_WITH_LINE) {
                if (ifCheckRequired && field.required && field.valueIsEmpty()) {
                    mView.showWarmToast("请完善${field.name}")
                    return null
                }
                if (field.type == LarkConstant.FORM_UPLOAD || field.type == LarkConstant.FORM_UPLOAG_IMAGE || field.type == LarkConstant.FORM_OCR || field.type == LarkConstant.FORM_TABLE) {
                    // A String value is left out of the map; any other value must be an ArrayList,
                    // or the cast throws.
                    if (field.value !is String) {
                        map[field.id] = field.value as ArrayList<HashMap<String, String>>
                    }
                } else if (field.type == LarkConstant.FORM_AREA && field.value !is String) {
                    // The area value is matched to options by index: value ["X","Y"] with three
                    // options stores the list under field.id, then option0.name = "X" and
                    // option1.name = "Y", and the third option gets nothing.
                    val value = field.value as ArrayList<String>
                    if (value.size > 0) {
                        map[field.id] = value
                        field.options.forEachIndexed { index, option ->
                            if (value.size > index && value[index] != null) {
                                map[option.name] = value[index]
                            }
                        }
                    }
                } else {
                    // Other types send their text value v, and only when it is not empty.
                    if (field.v.isNotEmpty()) map[field.id] = field.v
                }
            }
        }
        // Table form fields follow the same rules as the main list; a null map skips this step,
        // and their keys override equal keys written above.
        tableFormHashMap?.forEach {
            it.value.fields.forEach { field ->
                if (field.type != LarkConstant.FORM_HEARDLINE && field.type != LarkConstant.FORM_HEARDLINE_WITH_LINE) {
                    if (ifCheckRequired && field.required && field.valueIsEmpty()) {
                        mView.showWarmToast("请完善${field.name}")
                        return null
                    }
                    if (field.type == LarkConstant.FORM_UPLOAD || field.type == LarkConstant.FORM_UPLOAG_IMAGE || field.type == LarkConstant.FORM_OCR || field.type == LarkConstant.FORM_TABLE) {
                        if (field.value !is String) {
                            map[field.id] = field.value as ArrayList<HashMap<String, String>>
                        }
                    } else if (field.type == LarkConstant.FORM_AREA && field.value !is String) {
                        val value = field.value as ArrayList<String>
                        if (value.size > 0) {
                            map[field.id] = value
                            field.options.forEachIndexed { index, option ->
                                if (value.size > index && value[index] != null) {
                                    map[option.name] = value[index]
                                }
                            }
                        }

                    } else {
                        if (field.v.isNotEmpty()) map[field.id] = field.v
                    }
                }
            }
        }

        return map
    }
}
