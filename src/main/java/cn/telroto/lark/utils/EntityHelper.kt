/*
 * Turns JSON text and a ClueClientBean into beans and into lists of Field form entries for display
 * or editing. The parsing methods read a JSON object or array into beans. The list builders work
 * in one of two ways. Some create fresh read-only text Fields through generateField. Others fill
 * values into existing Field lists: getCreditAuditList uses a form template read from the assets,
 * and getModifyClueList uses a list passed in by the caller. The object keeps no state of its own,
 * so each call works only on the lists it builds or receives.
 */
package cn.telroto.lark.utils

import android.content.Context

import cn.telroto.baselibrary.utils.JsonHelper
import cn.telroto.lark.bean.AppointFeeBean
import cn.telroto.lark.bean.AppointGpsBean
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.Option
import cn.telroto.lark.bean.RepayRuleBean
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.enums.VehicleClassification

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

object EntityHelper {

    /**
     * 字符串转成 还款规则 对象
     */
    fun getRepayRule(json: String): RepayRuleBean {
        return JsonHelper.fromJson(json, RepayRuleBean::class.java)
    }


    /**
     * 解析预约GPS列表
     * @param json JSON数组字符串
     */
    fun getAppointGpsList(json: String): ArrayList<AppointGpsBean> {
        var list = arrayListOf<AppointGpsBean>()
        val parser = JsonParser()
        // The root must be a JSON array, because Gson's asJsonArray throws IllegalStateException
        // for any other element. An empty array "[]" yields an empty list.
        val asJsonArray = parser.parse(json).asJsonArray
        for (bean: JsonElement in asJsonArray) {
            // Each element is mapped on its own, so the result keeps the array's order.
            val entity = Gson().fromJson(bean, AppointGpsBean::class.java)
            list.add(entity)
        }
        return list
    }

    /**
     * 解析预约费用列表
     */
    fun getAppointFeeList(json: String): ArrayList<AppointFeeBean> {
        var list = arrayListOf<AppointFeeBean>()
        val parser = JsonParser()
        // Same per-element parsing as getAppointGpsList: the root must be an array, order is kept,
        // and "[]" gives an empty list.
        val asJsonArray = parser.parse(json).asJsonArray
        for (bean: JsonElement in asJsonArray) {
            val entity = Gson().fromJson(bean, AppointFeeBean::class.java)
            list.add(entity)
        }
        return list
    }


    /**
     * Builds a yes/no choice field. The caller supplies the id, label, current value, form type
     * and flags, and the method always attaches the same two options.
     */
    fun getAddFinanceField(
        fieldId: String,
        name: String,
        value: String,
        isReadOnly: Boolean,
        isRequired: Boolean,
        formType: String
    ): Field {
        val activationField = Field()
        activationField.name = name
        activationField.id = fieldId
        activationField.value = value
        activationField.type = formType
        activationField.readOnly = isReadOnly
        activationField.required = isRequired
        val options = arrayListOf<Option>()
        val data = arrayOf("否", "是")
        // Option ids are the array indexes, so "0" maps to 否 and "1" maps to 是, and both are
        // enabled. A stored value should therefore be "0" or "1" to match an option.
        for (i in data.indices) {
            val option = Option()
            option.id = i.toString()
            option.name = data[i]
            option.disabled = false
            options.add(option)
        }
        activationField.options = options
        return activationField
    }

    /**
     *
     * @param baseInfo ClueClientBean 线索的基本信息
     */
    //业务类型:车抵贷
    //业务城市:武汉市
    //车辆类型:二手GPS车
    //品牌车型:一汽丰田 丰田
    //上牌日期:2019-01-01
    //行驶里程:4322
    fun getClueDetailList(baseInfo: ClueClientBean): ArrayList<Field> {
        // Fields are added in display order. A second-hand car gives 9 entries and any other
        // classification gives 7.
        var mBaseInfoList = arrayListOf<Field>()

        mBaseInfoList.add(generateField("身份证号",baseInfo.customerCardNo))
        mBaseInfoList.add(generateField("业务类型",baseInfo.formatBusinessType))
        mBaseInfoList.add(generateField("业务城市",baseInfo.address))
        mBaseInfoList.add(generateField("车辆类型",baseInfo.formatVehicleClassification))
        mBaseInfoList.add(generateField("品牌车型",baseInfo.vehicleType))
        //如果是 二手车 ，才显示 上牌日期
        // Registration date and mileage appear only for SECONDHAND_CAR. Any other classification
        // omits them.
        if (baseInfo.vehicleClassification == VehicleClassification.SECONDHAND_CAR.id) {
            mBaseInfoList.add(generateField("上牌日期",baseInfo.vehicleRegistrationDate))
            mBaseInfoList.add(generateField("行驶里程",baseInfo.vehicleMileage))
        }
        mBaseInfoList.add(generateField("业务员",baseInfo.userName))
        mBaseInfoList.add(generateField("所属组织",baseInfo.orgName))
        return mBaseInfoList
    }

    /**
     * Every field made here is a read-only text entry with the placeholder 暂无. A null value is
     * stored as null and is not replaced by the placeholder.
     */
    private fun generateField(title : String, vlue : String?) : Field {
        val field = Field()
        field.name = title
        field.value = vlue
        field.readOnly = true
        field.type = LarkConstant.FORM_TEXT
        field.placeholder = "暂无"
        return field
    }

    /**
     * 进件信息
     */
    fun getCreditAuditList(context: Context, baseInfo: ClueClientBean): ArrayList<Field> {
        //从assets读取的表单配置
        val content =
            JsonHelper.fromJson(
                FileHelper.readFileFromAssets(context, "entering_clew.json"),
                WorkFlowResponse::class.java
            ).content
        // The template is read and parsed again on every call, so values written here never carry
        // over to the next call. The Field objects in the returned list are the template's own
        // objects, filled in place.
        val fields = content.formModel.fields as ArrayList<Field>
        //显示列表需要的字段
        var creditList = arrayListOf<Field>()
        // The template must contain a businessType field. If it does not, indexOfFirst returns -1
        // and the indexing throws. The guarded lookups below make the same assumption about their
        // ids, but each runs only when its clue value is non-null.
        val businessTypeIndex = fields.indexOfFirst { "businessType" == it.id }
        fields[businessTypeIndex].value = baseInfo.businessType
        // A null clue value is skipped, which leaves the template's default value in that field.
        if (baseInfo.customerName != null) {
            val userNameIndex = fields.indexOfFirst { "customerName" == it.id }
            fields[userNameIndex].value = baseInfo.customerName
        }
        if (baseInfo.customerMobile != null) {
            val phoneIndex = fields.indexOfFirst { "customerMobile" == it.id }
            fields[phoneIndex].value = baseInfo.customerMobile
        }
        if (baseInfo.clueProvince != null && baseInfo.clueCity != null) {
            val addressIndex = fields.indexOfFirst { "businessCity" == it.id }
            // Province and city are joined with no separator, so 湖北省 and 武汉市 give 湖北省武汉市. The
            // field is set only when both parts are non-null.
            fields[addressIndex].value = baseInfo.clueProvince + baseInfo.clueCity
        }
        if (baseInfo.vehicleType != null) {
            val vehicleTypeIndex = fields.indexOfFirst { "carInfo" == it.id }
            fields[vehicleTypeIndex].value = baseInfo.vehicleType
        }
        if (baseInfo.vehicleRegistrationDate != null) {
            val vehicleRegistrationDateIndex = fields.indexOfFirst { "vehicleRegistrationDate" == it.id }
            fields[vehicleRegistrationDateIndex].value = baseInfo.vehicleRegistrationDate
        }
        if (baseInfo.vehicleMileage != null) {
            val vehicleMileageIndex = fields.indexOfFirst { "vehicleMileage" == it.id }
            fields[vehicleMileageIndex].value = baseInfo.vehicleMileage
        }

        // The classification is always written and locked, so the form cannot change it. This step
        // also requires a vehicleClassification entry in the template.
        val vehicleClassificationIndex = fields.indexOfFirst { "vehicleClassification" == it.id }
        fields[vehicleClassificationIndex].value = baseInfo.vehicleClassification
        fields[vehicleClassificationIndex].readOnly = true
        // For NEW_CAR the mileage and registration-date fields are dropped from the shown list.
        // Every other classification returns the template list itself.
        creditList = if (baseInfo.vehicleClassification == VehicleClassification.NEW_CAR.id) {
            fields.filter {
                it.id != "vehicleMileage" && it.id != "vehicleRegistrationDate"
            } as ArrayList<Field>
        } else {
            fields
        }
        // These writes happen after filtering but still reach creditList. filter copies only the
        // list, so the Field objects stay shared between both lists.
        if (baseInfo.customerCardNo != null) {
            val customerCardNoIndex = fields.indexOfFirst { "customerCardNo" == it.id }
            fields[customerCardNoIndex].value = baseInfo.customerCardNo
        }

        if (baseInfo.carColor != null) {
            val carColorIndex = fields.indexOfFirst { "carColor" == it.id }
            fields[carColorIndex].value = baseInfo.carColor
        }

        if (baseInfo.interior != null) {
            val interiorIndex = fields.indexOfFirst { "interior" == it.id }
            fields[interiorIndex].value = baseInfo.interior
        }

        if (baseInfo.surface != null) {
            val surfaceIndex = fields.indexOfFirst { "surface" == it.id }
            fields[surfaceIndex].value = baseInfo.surface
        }

        if (baseInfo.workState != null) {
            val workStateIndex = fields.indexOfFirst { "workState" == it.id }
            fields[workStateIndex].value = baseInfo.workState
        }

        return creditList
    }

    /**
     * Public overload for building an arbitrary field. Unlike the private two-argument version,
     * the caller chooses the id, type and read-only flag, and no placeholder is set.
     */
    fun generateField(
        id: String,
        title: String,
        value: String,
        type: String,
        readOnly: Boolean
    ): Field {
        val field = Field()
        field.id = id
        field.name = title
        field.value = value
        field.readOnly = readOnly
        field.type = type
        return field
    }

    /**
     * 修改线索信息
     */
    fun getModifyClueList(baseInfo: ClueClientBean, filterList: ArrayList<Field>): ArrayList<Field> {
        // Edits the caller's list in place and returns that same list. An id that is missing gives
        // -1 and is skipped. A value is written even when the clue holds null, which clears any
        // earlier value, unlike getCreditAuditList.
        var modifyIndex: Int
        modifyIndex = filterList.indexOfFirst { "businessType" == it.id }

        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.businessType
        }
        modifyIndex = filterList.indexOfFirst { "vehicleClassification" == it.id }
        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.vehicleClassification
        }
        modifyIndex = filterList.indexOfFirst { "customerName" == it.id }
        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.customerName
        }
        modifyIndex = filterList.indexOfFirst { "customerMobile" == it.id }
        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.customerMobile
        }
        modifyIndex = filterList.indexOfFirst { "customerCardNo" == it.id }
        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.customerCardNo
        }
        modifyIndex = filterList.indexOfFirst { "businessCity" == it.id }
        if (modifyIndex >= 0) {
            // A null part reads as "" through ClueClientBean's getters, so it adds nothing to the
            // city value.
            filterList[modifyIndex].value = baseInfo.clueProvince + baseInfo.clueCity
        }
        modifyIndex = filterList.indexOfFirst { "carInfo" == it.id }
        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.vehicleType
        }
        // Date and mileage are filled whenever those fields exist in the list, whatever the
        // classification. The caller's list therefore decides whether they appear.
        modifyIndex = filterList.indexOfFirst { "vehicleRegistrationDate" == it.id }
        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.vehicleRegistrationDate
        }
        modifyIndex = filterList.indexOfFirst { "vehicleMileage" == it.id }
        if (modifyIndex >= 0) {
            filterList[modifyIndex].value = baseInfo.vehicleMileage
        }

        return filterList
    }
}
