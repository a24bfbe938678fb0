/*
 * Holds the values for entering a clue: customer name and phone, province and city, vehicle brand,
 * series, type, mileage and registration date, source, business type, classification, and the
 * creating user and organization.
 */
package cn.telroto.lark.bean.body

/**
 * Every field is a mutable String defaulting to empty, so a no-argument instance has all values
 * blank; mileage and registration date are kept as text, not numbers or dates.
 */
data class EnteringClewBody(
    /**
     * 客户姓名
     */
    var customerName: String = "",
    /**
     * 客户电话
     */
    var customerMobile: String = "",
    /**
     * 省
     */
    var clueProvince: String = "",
    /**
     * 市
     */
    var clueCity: String = "",
    /**
     * 车型品牌
     */
    var vehicleBrand: String = "",
    /**
     * 车型系列
     */
    var vehicleSeries: String = "",
    /**
     * 车型品名
     */
    var vehicleType: String = "",
    /**
     * 行驶里程
     */
    var vehicleMileage: String = "",
    /**
     * 车辆上牌日期
     */
    var vehicleRegistrationDate: String = "",
    /**
     * 线索来源
     */
    var clueSource: String = "",
    /**
     * 业务类型
     */
    var businessType: String = "",
    /**
     * 车辆分类
     */
    var vehicleClassification: String = "",
    /**
     * 创建人ID
     */
    var userId: String = "",
    /**
     * 创建人姓名
     */
    var userName: String = "",
    /**
     * 创建人组织ID
     */
    var orgId: String = "",
    /**
     * 创建人组织名称
     */
    var orgName: String = ""
)
