package cn.telroto.lark.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Equality and hashCode use only id, because name and disabled are declared outside the
 * constructor.
 */
data class Option(
    var id: String = ""
) : Serializable {
    // Gson may leave this null despite the declared type
    @SerializedName("name")
    var name: String = ""
        get() = field ?: ""

    @SerializedName("disabled")
    var disabled: Boolean = false
}
