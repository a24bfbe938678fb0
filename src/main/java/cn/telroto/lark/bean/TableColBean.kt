/*
 * Serializable holder for a table column's key, type, value, date indexes and saved value.
 */
package cn.telroto.lark.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TableColBean(
        var key: String=""
        ,
        var type: String=""
        ,
        var value: String=""
):Serializable
{                var mouthIndex=0
    var yearIndex=0
     var currentDate=0L
     var dateIndex=0
    @SerializedName("saveValue")
    var saveValue:Any?=""
        get() {
            // A null value is read back as an empty string.
            return field ?: ""
        }
}
