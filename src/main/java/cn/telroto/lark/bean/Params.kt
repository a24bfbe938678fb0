package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Only address is in the constructor, so equals, hashCode, toString and copy use address alone;
 * two instances with different fields below still compare equal.
 */
data class Params(
        var address: String = "" //户口地址/车辆住址
) : Serializable {
        var apiUrl:String = "" //下载图片url
        var bank_card_number: String = "" //银行卡卡号
        var bank_card_type: String  = "" //银行卡号校验
        var bank_name: String = "" //银行卡名称
        var birthday:String = "" //生日
        var cardEndDate:String = "" //证件有效期
        var cardNo:String = "" //证件号码
        var cardOrg:String = "" //发证机关
        var cardStartDate:String = "" //有效期
        var code:String = "" //证件类型
        var customerBirthday:String = "" //出生日期
        var customerName:String = "" //姓名
        var customerNation:String = "" //民族
        var customerSex:String = "" //性别
        var drivingModel:String = "" //准驾车型
        var engineNumber:String = "" //发动机号
        var expiredDate:String =""// 有效期
        var age:String = "" //年龄
        var formula:String =""// 回显信息
        get() = field ?: ""
        var householdAddr:String = "" //户籍地址
        var idNumber:String = "" //证件号码
        var initialLicenseDate:String = "" //初领日期
        var international:String = "" //是否宣传品
        var issuedDate:String = "" //领证日期
        var issuedOrganization:String = "" //发证机构
        var model:String = "" //品牌型号
        var name:String = "" //姓名
        var nation:String = "" //民族
        var needSourceId:String = "" //必须项对应fcId
        var needSourceValue:String = "" //必须项对应回显
        var ocrType:String = ""
        var  ower:String = "" //所有人
        var plateNumber:String = "" //号牌号码
        var readonlySourceId:String = "" //只读字段fcId
        var readonlySourceValue:String = "" //只读字段对应值
        var registrationDate:String = "" //注册日期
        var requireSourceId:String = "" //非空字段fcId
        var requireSourceValue:String = "" //非空字段必填值
        var sex:String = "" //性别
        var slotType:String = "" //证件类型
        var sourceId:String = ""
        var startDate:String = "" //开始时间
        /**
         * Starts as an empty list, so callers can add to it without a null check.
         */
        var tableCol:ArrayList<TableColBean> = ArrayList()//房屋字段

        var useNature:String = "" //使用性质
        var vIN:String = "" //车架号
        var valid_date:String = "" //银行卡有效期
        var validityPeriod:String = "" //有效期
        var vehicleType:String = ""//车辆类型
        var showFactor: String = "" //需要显示字段fcid
        get() = field ?: ""
        var readonlyFactor: String = "" //只读字段fcId
        get() = field ?: ""
        var requireFactor: String = "" //必须项字段fcid
        get() = field ?: ""
        var multiple: Boolean = false
        var remoteQuery: Boolean = false
}
