package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Vehicle models recognised from a VIN. The service answers with a bare list, which callers wrap
 * as {"data": [...]} before parsing.
 */
data class VehicleTypeBean(
    var data: List<DataBean> = arrayListOf()
) : Serializable {
    /**
     * Serializable as well, since the whole bean is passed as an Intent extra.
     */
    data class DataBean(
        var modelName: String = ""
    ) : Serializable
}
