/*
 * Holds one lead client record as a serializable data class. Constructor values carry the raw
 * record, while body properties hold extra text fields and derive display strings. The enum-backed
 * getters compare integer codes against BusinessType or VehicleClassification ids and return the
 * matching nickName, or an empty string when nothing matches. Only constructor parameters take
 * part in the generated equals, hashCode, toString and copy; the body vars do not.
 */
package cn.telroto.lark.bean

import cn.telroto.lark.enums.BusinessType
import cn.telroto.lark.enums.VehicleClassification
import java.io.Serializable

data class ClueClientBean(
    val auditReport: Any,
    val auditStatus: Int,
    val c2bPrice: Any,
    val carColor: Any,
    val cityId: String,
    val provinceId: String,
    val clueId: String,
    val clueSource: Int,
    val clueStatus: Int,
    val createdby: Any,
    val createdon: String,
    val customerAttachidBack: Any,
    val customerAttachidFront: Any,
    val customerIdentity: Any,
    val customerMobile: String,
    val customerName: String,
    val interior: Any,
    val modifiedby: Any,
    val modifiedon: Any,
    val orgId: Int,
    val recordList: List<Any>,
    val surface: Any,
    val tenantId: Any,
    val userId: Int,
    val vehicleBrand: String,
    val vehicleBrandId: String,
    val vehicleClassification: Int,
    val vehicleSeries: String,
    val vehicleSeriesId: String,
    val vehicleTypeId: String,
    val workState: Any
):Serializable{
    /** 客户身份证号 */
    var customerCardNo: String = ""
        get() = field?:""
    /**
     * Defaults to -1. formatBusinessType reads this value on every access, so setting it changes
     * the label at once.
     */
    var businessType: Int = -1

    /**
     * The getter never reads the backing field, so anything assigned here is not returned. The
     * label is recomputed from businessType each time, checking the ids in order and returning the
     * first matching nickName.
     */
    var formatBusinessType: String = ""
        get() {
            return if(businessType == cn.telroto.lark.enums.BusinessType.TYPE_ZZ.id){
                cn.telroto.lark.enums.BusinessType.TYPE_ZZ.nickName
            }else if(businessType == cn.telroto.lark.enums.BusinessType.TYPE_HZ.id){
                cn.telroto.lark.enums.BusinessType.TYPE_HZ.nickName
            }else if(businessType == cn.telroto.lark.enums.BusinessType.TYPE_KFQ.id){
                cn.telroto.lark.enums.BusinessType.TYPE_KFQ.nickName
            }else if(businessType == cn.telroto.lark.enums.BusinessType.TYPE_CDD.id){
                cn.telroto.lark.enums.BusinessType.TYPE_CDD.nickName
            }else if(businessType == BusinessType.TYPE_CFQ.id){
                cn.telroto.lark.enums.BusinessType.TYPE_CFQ.nickName
            }else if(businessType == BusinessType.TYPE_DBFQ.id){
                cn.telroto.lark.enums.BusinessType.TYPE_DBFQ.nickName
            }else{
                ""
            }
        }
    /** 客户所在省份 */
    var clueProvince: String = ""
        get() = field?: ""
    /** 客户所在城市 */
    var clueCity: String = ""
        get() = field?:""
    /** 省份 + 城市 */
    var address: String = ""
        get() = if (clueProvince.isEmpty() && clueCity.isEmpty()) {
            ""
        } else {
            // Joined without a separator. With province "A" and an empty city, the result is "A";
            // it is empty only when both parts are empty.
            clueProvince + clueCity
        }

    var formatVehicleClassification :String = ""
        get() {
            // Only the new-car and second-hand ids map to a label; any other code yields an empty
            // string.
            return if(vehicleClassification == VehicleClassification.NEW_CAR.id){
                VehicleClassification.NEW_CAR.nickName
            }else if(vehicleClassification == VehicleClassification.SECONDHAND_CAR.id){
                VehicleClassification.SECONDHAND_CAR.nickName
            }else{
                ""
            }
        }

    /** 车型 */
    var vehicleType: String = ""
        get() = field?:""
    /** 部门、服务商 */
    var orgName: String = ""
        get() = field?:""
    /**
     * The Elvis fallback covers a null stored in the non-null field by reflection, such as JSON
     * deserialization, so readers get "" instead.
     */
    var userName: String = ""
        get() = field?:""
    /** 客户首次上牌日期，仅二手车返回 */
    var vehicleRegistrationDate: String = ""
        get() = if(field != null){
            // The stored date is returned only for the second-hand id; for any other
            // classification it reads as empty even when a value was set.
            if(vehicleClassification == VehicleClassification.SECONDHAND_CAR.id){
                field
            }else{
                ""
            }
        }else{
            ""
        }
    /** 客户车辆里程，仅二手车返回 */
    var vehicleMileage: String = ""
        get() = if(field != null){
            // Mileage follows the same rule as the registration date and is hidden unless the
            // classification equals the second-hand id.
            if(vehicleClassification == VehicleClassification.SECONDHAND_CAR.id){
                field
            }else{
                ""
            }
        }else{
            ""
        }


}
