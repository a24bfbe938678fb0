package cn.telroto.lark.bean.body

import java.io.Serializable

/**
 * 工具查询 请求参数
 * Serializable, because the report beans keep the body that produced them.
 */
class ToolBody : Serializable {
    var tenantId: String = ""
    var userId: String = ""
    //产品名
    var product: String = ""
    //接口编码，如 vin、maintenance
    var interfaceCode: String = ""
    /**
     * Starts as an empty ParamsBean, so params is non-null unless replaced.
     */
    var params = ParamsBean()

    /**
     * Query parameters; each tool fills only the ones it needs.
     */
    class ParamsBean : Serializable {
        // Every parameter defaults to "", so one a tool leaves unset holds an empty string, not
        // null.
        var vin: String = ""
        var engine: String = ""
        var plateNumber: String = ""
        var carType: String = ""
        var carTypeName: String = ""
        var modelId: String = ""
        var modelName: String = ""
        var cityCode: String = ""
        var cityName: String = ""
        var regDate: String = ""
        var regDateName: String = ""
        var miles: String = ""
    }
}
