/*
 * Maps service types to string ids rather than the Int ids the other enums use.
 */
package cn.telroto.lark.enums

/**
 * Both properties are var, so reassigning one affects every user.
 */
enum class ServiceMark(var id:String,var nikename:String) {

    VEHICLE_TYPE_RECOGNITION("vin","车型识别"),
    VEHICLE_VALUATION("vehicleValuation","车辆估值"),
    MAINTENANCE_INQUIRY("maintenance","维修保养查询"),
    VEHICLE_INSURANCE("vehicleInsurance","保险理赔查询"),

    VEHICLE_VIOLATION_INQUIRY("vehicleViolation","违章查询"),
    PERSONAL_CREDIT_INQUIRY("null","个人征信查询")
}
