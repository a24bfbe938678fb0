/*
 * Drives a form screen that either creates a new clue or edits an existing one, depending on an
 * intent flag. setUpView reads the extras and asks the presenter for the form fields; in edit mode
 * it also pre-fills submitHashMap. When showFlowList receives the fields, it applies the hide
 * rules and binds them to the adapter. Tapping a row opens an address dialog or a vehicle picker,
 * and each choice updates both the row's shown value and submitHashMap. On submit, the field list
 * and the map go to either enterClew or modifyClue, and each success callback shows a toast and
 * closes the screen.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.lark.R
import cn.telroto.lark.activityinquire.SearchVehicleBrandActivity
import cn.telroto.lark.adapter.TaskWorkFormAdapter
import cn.telroto.lark.bean.Area
import cn.telroto.lark.bean.BrandBean
import cn.telroto.lark.bean.City
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.Province
import cn.telroto.lark.bean.SeriesBean
import cn.telroto.lark.contract.EnteringClewContract
import cn.telroto.lark.enums.VehicleClassification
import cn.telroto.lark.model.EnteringClewModel
import cn.telroto.lark.presenter.EnteringClewPresenter
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_entering_clew.*

class EnteringClewActivity : BaseMVPActivity<EnteringClewPresenter, EnteringClewModel>(),
    EnteringClewContract.View, BaseQuickAdapter.OnItemChildClickListener {

    // The clue being edited, read from the intent only in edit mode; it stays null when creating.
    private var clueClientBean: ClueClientBean? = null
    // Controls the title, the pre-fill, the hide rules in changeSubmitList and which presenter
    // call submit makes.
    private var isModifyClue = false
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_entering_clew
    }

    // Stores the fields in the shared companion list and hides fields before building the adapter,
    // so hidden rows never render; the adapter gets that same list instance, which the click
    // handlers later edit by position.
    override fun showFlowList(list: ArrayList<Field>) {
        fieldArrayList = list
        changeSubmitList(isModifyClue)
        taskWorkFormAdapter = TaskWorkFormAdapter(fieldArrayList)
        taskWorkFormAdapter!!.onItemChildClickListener = this
        taskWorkFormAdapter!!.setHasStableIds(true)
        rv_clew.adapter = taskWorkFormAdapter
    }

    override fun setUpData() {}
    override fun setUpView() {
        tv_title.text = resources.getString(R.string.work_clew_init)
        // Read before any presenter call so that every later step sees the correct mode.
        isModifyClue = intent.getBooleanExtra(LarkConstant.IS_MODIFY_CLUE, false)
        if (isModifyClue) {
            clueClientBean = intent.getSerializableExtra(LarkConstant.CLUE_DETAIL) as ClueClientBean?
            tv_title.text = resources.getString(R.string.modify_clue)
            // In edit mode with no clue extra, no field request is made at all and the form stays
            // empty.
            if (null != clueClientBean) {
                mPresenter.getFlowList(mContext, clueClientBean)
                // Pre-filled with the existing values so an unchanged submit resends them; these
                // keys are the ones the pickers overwrite. Both cityIdStr and clueCity carry the
                // city name.
                submitHashMap["clueId"] = clueClientBean!!.clueId
                submitHashMap[VEHICLE_BRAND_ID] = clueClientBean!!.vehicleBrandId
                submitHashMap[VEHICLE_BRAND_NAME] = clueClientBean!!.vehicleBrand
                submitHashMap[VEHICLE_SERIES_ID] = clueClientBean!!.vehicleSeriesId
                submitHashMap[VEHICLE_SERIES_NAME] = clueClientBean!!.vehicleSeries
                submitHashMap[VEHICLE_TYPE_ID] = clueClientBean!!.vehicleTypeId
                submitHashMap[VEHICLE_TYPE_NAME] = clueClientBean!!.vehicleType
                submitHashMap["clueProvince"] = clueClientBean!!.clueProvince
                submitHashMap["provinceId"] = clueClientBean!!.provinceId
                submitHashMap["cityId"] = clueClientBean!!.cityId
                submitHashMap["cityIdStr"] = clueClientBean!!.clueCity
                submitHashMap["clueCity"] = clueClientBean!!.clueCity
            }
        } else {
            mPresenter.getFlowList(mContext, null)
        }
        iv_back.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
    }

    override fun modifyClueSuccess() {
        showSuccessToast("修改线索成功")
        finish()
    }

    override fun enterSuccess() {
        showSuccessToast("新增线索成功")
        finish()
    }

    // Appends the value names to clueSourceList without clearing it first, so a repeated call adds
    // to the earlier entries.
    override fun getClueSourceSuccess(result: DataDictionaryBean) {
        clueSourceBean = result
        val content = result.content
        for (bean in content) {
            clueSourceList.add(bean.valueName)
        }
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            // Sends the whole field list together with the map of ids and names that the fields do
            // not hold.
            R.id.tv_submit -> {
                if (isModifyClue) {
                    mPresenter.modifyClue(fieldArrayList, submitHashMap)
                } else {
                    mPresenter.enterClew(fieldArrayList, submitHashMap)
                }
            }
        }
    }

    private var taskWorkFormAdapter: TaskWorkFormAdapter? = null
    private val VEHICLE_BRAND_ID = "vehicleBrandId"
    private val VEHICLE_SERIES_ID = "vehicleSeriesId"
    private val VEHICLE_TYPE_ID = "vehicleTypeId"
    private val VEHICLE_BRAND_NAME = "vehicleBrand"
    private val VEHICLE_SERIES_NAME = "vehicleSeries"
    private val VEHICLE_TYPE_NAME = "vehicleType"

    // Holds the vehicle and region ids and names keyed by server field names, kept apart from the
    // rows' displayed text.
    private var submitHashMap = HashMap<String, String>()

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Relies on the adapter's data being an ArrayList<Field>, which it is, because
        // showFlowList builds the adapter from one.
        val itemList: ArrayList<Field> = adapter!!.data as ArrayList<Field>
        val type = itemList[position].type
        if (type == LarkConstant.FORM_LOCAL_AREA) {
            DialogUtils.getInstance()
                .slcAddress(mContext, 2, object: DialogUtils.SlcAddressLinstener {
                    override fun callBack(
                        province: Province?,
                        city: City?,
                        area: Area?
                    ) {
                        // Builds the shown text by joining the names with no separator, so a
                        // province "A" and a city "B" give "AB". If both are null the row ends up
                        // empty, and the area is never used.
                        var result: String? = ""
                        if (null != province) {
                            result += province.provinceName
                            submitHashMap["clueProvince"] = province.provinceName
                            submitHashMap["provinceId"] = province.provinceCode
                        }
                        if (null != city) {
                            result += city.cityName
                            submitHashMap["cityId"] = city.cityCode
                            submitHashMap["cityIdStr"] = city.cityName
                            submitHashMap["clueCity"] = city.cityName
                        }
                        // Writes to the companion list at the tapped position, which is the
                        // adapter's own list, then refreshes the adapter.
                        fieldArrayList[position].value = result
                        taskWorkFormAdapter?.setNewData(fieldArrayList)
                    }

                })
                .show()
        } else if (type == LarkConstant.FORM_LOCAL_SELECT) {
            // Only the row with id carInfo opens the picker. The position goes out with the
            // request and comes back in the result so the right row gets updated.
            if (itemList[position].id == "carInfo") {
                val intent = Intent(this, SearchVehicleBrandActivity::class.java)
                intent.putExtra(LarkConstant.POSITION, position)
                startActivityForResult(intent, LarkConstant.REQUEST_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request or result code leaves the form and the map unchanged.
        if (requestCode == LarkConstant.REQUEST_CODE && resultCode == LarkConstant.REQUEST_MODEL_SUCCESS) {
            val brandContentBean = data!!.getSerializableExtra(LarkConstant.BRAND_BEAN) as BrandBean.ContentBean
            val seriesContentBean = data.getSerializableExtra(LarkConstant.SERIES_BEAN) as SeriesBean.ContentBean
            val modelContentBean = data.getSerializableExtra(LarkConstant.RESULT_BEAN) as ModelBean.ContentBean
            // Falls back to row 0 if the result carries no position.
            val position = data.getIntExtra(LarkConstant.POSITION, 0)
            // Joins the three names with spaces, so brand "X", series "Y" and model "Z" display as
            // "X Y Z".
            fieldArrayList[position].value = brandContentBean.brandName + " " + seriesContentBean.seriesName + " " + modelContentBean.modelName
            // The brand and series ids need toString, while the model id is stored as it comes.
            submitHashMap[VEHICLE_BRAND_ID] = brandContentBean.brandId.toString()
            submitHashMap[VEHICLE_BRAND_NAME] = brandContentBean.brandName
            submitHashMap[VEHICLE_SERIES_ID] = seriesContentBean.seriesId.toString()
            submitHashMap[VEHICLE_SERIES_NAME] = seriesContentBean.seriesName
            submitHashMap[VEHICLE_TYPE_ID] = modelContentBean.modelId
            submitHashMap[VEHICLE_TYPE_NAME] = modelContentBean.modelName
            taskWorkFormAdapter!!.notifyDataSetChanged()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Kept in the companion, so the list is shared by every instance of this activity and outlives
    // any one of them. Each showFlowList replaces it.
    companion object {
        var fieldArrayList: ArrayList<Field> = ArrayList()
    }

    private var clueSourceBean: DataDictionaryBean =  DataDictionaryBean()
    // Filled by getClueSourceSuccess from the dictionary's value names.
    private var clueSourceList: ArrayList<String> = ArrayList<String>()

    /** 车辆登记日期 **/
    private var vehicleRegistrationDateId = "vehicleRegistrationDate"

    /** 里程 **/
    private var mileageId = "vehicleMileage"

    /**
     *  新增线索时隐藏车辆登记日期和里程对应的输入框；修改线索时，非二手车才隐藏
     * */
    private fun changeSubmitList(isModifyClue: Boolean){
        // When creating, the mileage and registration date rows are always hidden. Each row keeps
        // its previous type in originType.
        if (!isModifyClue){
            for (field in fieldArrayList) {
                if (field.id == mileageId || field.id == vehicleRegistrationDateId){
                    field.originType = field.type
                    field.type = LarkConstant.FORM_HIDDEN
                }
            }
        }else{
            if (null != clueClientBean){
                // When editing, these rows are hidden unless the clue's classification equals the
                // second-hand car id. With a null clue nothing is hidden.
                if (clueClientBean!!.vehicleClassification != VehicleClassification.SECONDHAND_CAR.id){
                    for (field in fieldArrayList) {
                        if (field.id == mileageId || field.id == vehicleRegistrationDateId){
                            field.originType = field.type
                            field.type = LarkConstant.FORM_HIDDEN
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is null if showFlowList never ran, so it is checked before its rxManager is
        // cleared.
        if (null != taskWorkFormAdapter){
            taskWorkFormAdapter!!.rxManager?.clear()
        }
    }
}
