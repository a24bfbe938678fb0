/*
 * Lists form field labels with ids 0 to 9, where each id equals its entry's ordinal.
 */
package cn.telroto.lark.enums

/**
 * Both properties are var, so a reassignment is seen everywhere.
 */
enum class InformationName(var id:Int, var nikename:String) {

    IFN_TITLE_BASE_INFORMATION(0,"基本信息") ,
    IFN_VEHICLE_TYPE(1,"车辆类型"),
    IFN_BUSINESS_TYPE(2,"业务类型"),
    IFN_NAME(3,"客户姓名"),
    IFN_PHONE_NUMBER(4,"联系电话"),
    INF_VEHICLE_BRAND(5,"车辆品牌"),
    INF_VEHICLE_SERIES(6,"车系"),
    INF_VEHICLE_MODEL(7,"车型"),
    INF_VEHICLE_SALESMAN(8,"业务员"),
    INF_VEHICLE_ORGANIZATION(9,"所属机构"),

}
