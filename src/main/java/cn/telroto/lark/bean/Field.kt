/*
 * Holds one form field as a serializable bean, combining server-supplied properties with
 * client-side state such as visibility, date picker indices, OCR results and table rows. Because
 * value is untyped, v turns it into text, and valueIsNotEmpty and valueIsEmpty judge emptiness by
 * its runtime type. The getters on value and params swap a null for a default, since Gson can
 * write null into these fields through reflection.
 */
package cn.telroto.lark.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.roundToLong

data class Field(
    var fieldType: String = "",
    var hasEmptyValue: Boolean = false,
    var id: String = "",
    var layout: Any = "",
    var name: String = "",
    var optionType: Any = "",
    var options: ArrayList<Option> = arrayListOf(),
    var optionsExpression: Any = "",
    var overrideId: Boolean = false,
    var placeholder: String = "",
    var readOnly: Boolean = false,
    var required: Boolean = false,
    var type: String = "",
    var originType: String = "",
    var pattern:String = "",
    //以下为自定义字段
    var resultId: Int = 0,
    var visible: Boolean = true,//是否显示 默认true 默认显示
    var yearIndex: Int = 0,//年份index
    var mouthIndex: Int = -1,//月份index
    var dateIndex: Int = -1,//日期index
    var minValue: Double = 0.0,//最小值
    var maxValue: Double = 0.0,//最大值

    var currentDate:Long = 0L,
    var localIndex: Int = 0,
    var displayValue: String = "",
    var provinceName: String = "",//当前选中省份名称
    var cityName: String = "",//当前选中市城名称
    var ocrValue: String = "",//OCR 识别到的值
    var hasExtraParams: Boolean = false,
    var extraParams: HashMap<String, String> = hashMapOf(),
    var selectRemoteList: ArrayList<SelectRemoteContent> = arrayListOf(),
    var tableFormListBean: List<TableColBean> = arrayListOf(),
    var tableFormMap: ArrayList<HashMap<String, String>> = arrayListOf()
) : Serializable {

    @SerializedName("value")
    var value: Any? = ""
        get() {
            return field ?: ""
        }

    @SerializedName("params")
    var params = Params()
        get() {
            return field ?: Params()
        }

    val v: String get() {
        if (value == null) return ""
        var v = ""
        if (value is Double) {
            v = (value as Double).toString()
            // 小数部分全为0时按整数显示
            if ((value as Double) % 1 == 0.0) {
                v = (value as Double).roundToLong().toString()
            }
        } else if (value is String || value is Int || value is Float) {
            v = value.toString()
        }
        return v
    }

    val displayV: String get() {
        return displayValue ?: ""
    }

    fun valueIsNotEmpty(): Boolean {
        if (value == null) return false
        return when (value) {
            is String, is Int, is Double, is Float -> v.isNotEmpty()
            is Boolean -> value as Boolean
            is ArrayList<*> -> (value as ArrayList<*>).size > 0
            else -> false
        }
    }

    fun valueIsEmpty(): Boolean {
        return !valueIsNotEmpty()
    }
}
