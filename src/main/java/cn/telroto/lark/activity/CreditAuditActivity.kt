/*
 * Shows a clue's details as an editable form and submits it to start a credit audit. setUpData
 * reads the clue id and asks the presenter for details. queryClueDetailSuccess turns the response
 * into a Field list through EntityHelper, shares it through FormConstant.formFieldList and seeds
 * submitHashMap with the ids the response already has. Tapping the car-info row opens a brand,
 * series and model picker whose answer arrives in onActivityResult. The business-city row opens an
 * address dialog. Both paths set the row's display value and overwrite keys in submitHashMap.
 * Submitting sends the list and the map to startCreditAudit, and success closes the screen.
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
import cn.telroto.lark.bean.CreditAuditReponse
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.Province
import cn.telroto.lark.bean.SeriesBean
import cn.telroto.lark.contract.ClueDetailContract
import cn.telroto.lark.model.ClueDetailModel
import cn.telroto.lark.presenter.ClueDetailPresenter
import cn.telroto.lark.utils.EntityHelper
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.LarkConstant

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_entering_clew.*

class CreditAuditActivity : BaseMVPActivity<ClueDetailPresenter, ClueDetailModel>(), ClueDetailContract.View, BaseQuickAdapter.OnItemChildClickListener {
    // These failure and status callbacks do nothing, so errors from these calls produce no
    // feedback on this screen.
    override fun queryClueDetailFailed(error: String) {

    }

    override fun startCreditAuditFailed(error: String) {
    }

    override fun changeClueStatusSuccess() {
    }

    override fun changeClueStatusFailed(error: String) {
    }

    private var taskWorkFormAdapter: TaskWorkFormAdapter? = null
    private var clueId = ""
    // queryClueDetailSuccess replaces this list outright, and the positions used in the click and
    // result callbacks index it.
    private var fieldArrayList = arrayListOf<Field>()
    // Extra key/value pairs sent with the form. A later put to the same key replaces the earlier
    // value, so a picked city overwrites the cityId taken from the detail response.
    private var submitHashMap = hashMapOf<String, String>()
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_entering_clew
    }

    override fun setUpView() {
        tv_title.text = resources.getString(R.string.credit_audit)
        tv_submit.text = resources.getString(R.string.start_audit)
        //获取apapter设置到列表中去
        taskWorkFormAdapter = TaskWorkFormAdapter(fieldArrayList)
        taskWorkFormAdapter!!.onItemChildClickListener = this
        taskWorkFormAdapter!!.setHasStableIds(true)
        rv_clew.adapter = taskWorkFormAdapter
        rv_clew.adapter = taskWorkFormAdapter
        iv_back.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
    }

    override fun setUpData() {
        if (intent.getStringExtra(LarkConstant.CLUE_ID) != null) {
            clueId = intent.getStringExtra(LarkConstant.CLUE_ID)
        }
        // Without a clue id, no detail is requested and "clueId" never enters the map.
        if (clueId.length > 0) {
            mPresenter.queryClueDetail(clueId!!)
            submitHashMap.put("clueId", clueId)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var dataList = adapter!!.data as ArrayList<Field>
        var type = dataList!![position].type

        // Only local-select and local-area rows react, and among them only the rows with id
        // "carInfo" or "businessCity".
        if (type == LarkConstant.FORM_LOCAL_SELECT || type == LarkConstant.FORM_LOCAL_AREA) {
            //这个是车品牌车系车型
            if (dataList[position].id == "carInfo") {
                val intent = Intent(this@CreditAuditActivity, SearchVehicleBrandActivity::class.java)
                // The row position travels to the picker and is read back in onActivityResult to
                // know which row to fill.
                intent.putExtra(LarkConstant.POSITION, position)
                startActivityForResult(intent, LarkConstant.REQUEST_CODE)
            } else if (dataList[position].id == "businessCity") {
                DialogUtils.getInstance().slcAddress(mContext, 2, object : DialogUtils.SlcAddressLinstener {
                    override fun callBack(province: Province?, city: City?, area: Area?) {
                        // Province and city names are joined with no separator, for example
                        // "Guangdong" + "Shenzhen" gives "GuangdongShenzhen". A null part is left
                        // out; if both are null the row becomes empty and the earlier map entries
                        // stay.
                        var str = ""
                        if (province != null) {
                            str += province.provinceName
                            submitHashMap.put("clueProvince", province.provinceName)
                            submitHashMap.put("provinceId", province.provinceCode)
                        }
                        if (city != null) {
                            str += city.cityName
                            submitHashMap.put("cityId", city.cityCode)
                            submitHashMap.put("cityIdStr", city.cityName)
                            submitHashMap.put("clueCity", city.cityName)
                        }

                        fieldArrayList[position].value = str
                        taskWorkFormAdapter?.notifyDataSetChanged()
                    }
                }).show()
            }
        }
    }

    override fun queryClueDetailSuccess(response: ClueClientBean) {
        fieldArrayList = EntityHelper.getCreditAuditList(mContext, response)
        FormConstant.formFieldList = fieldArrayList
        // Only non-null response fields are copied, so a missing field leaves its key absent until
        // the user picks a value.
        if (response.vehicleBrand != null) {
            submitHashMap.put("vehicleBrand", response.vehicleBrand)
        }
        if (response.vehicleSeries != null) {
            submitHashMap.put("vehicleSeries", response.vehicleSeries)
        }
        if (response.vehicleType != null) {
            submitHashMap.put("vehicleType", response.vehicleType)
        }

        if (response.vehicleTypeId != null) {
            // Stored as the number's string form; a later pick in onActivityResult overwrites it
            // with modelId.
            submitHashMap.put("vehicleTypeId", response.vehicleTypeId.toString())
        }

        if (response.cityId != null) {
            submitHashMap.put("cityId", response.cityId.toString())
        }
        if (response.provinceId != null) {
            submitHashMap.put("provinceId", response.provinceId.toString())
        }

        // The adapter still holds the old list object until this call hands it the new one.
        taskWorkFormAdapter?.setNewData(fieldArrayList)
    }

    override fun startCreditAuditSuccess(response: CreditAuditReponse) {
        finish()
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_submit -> {
                mPresenter.startCreditAudit(fieldArrayList, submitHashMap)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and the picker's REQUEST_MODEL_SUCCESS result code must match; a
        // cancel or any other result changes nothing.
        if (requestCode == LarkConstant.REQUEST_CODE && resultCode == LarkConstant.REQUEST_MODEL_SUCCESS) {
            //有结果回来了
            var brandBean = data!!.getSerializableExtra(LarkConstant.BRAND_BEAN) as BrandBean.ContentBean
            var seriesBean = data.getSerializableExtra(LarkConstant.SERIES_BEAN) as SeriesBean.ContentBean
            var modelBean = data.getSerializableExtra(LarkConstant.RESULT_BEAN) as ModelBean.ContentBean
            var position = data.getIntExtra(LarkConstant.POSITION, 0)
            // The row reads as brand, series and model joined by single spaces.
            fieldArrayList[position].value = brandBean.brandName + " " + seriesBean.seriesName + " " + modelBean.modelName
            // The name keys used here equal the literal keys in queryClueDetailSuccess, so the
            // picked brand, series and model replace the values from the detail response.
            submitHashMap.put(VEHICLE_BRAND_ID, brandBean.brandId.toString())
            submitHashMap.put(VEHICLE_BRAND_NAME, brandBean.brandName)
            submitHashMap.put(VEHICLE_SERIES_ID, seriesBean.seriesId.toString())
            submitHashMap.put(VEHICLE_SERIES_NAME, seriesBean.seriesName)
            submitHashMap.put(VEHICLE_TYPE_ID, modelBean.modelId)
            submitHashMap.put(VEHICLE_TYPE_NAME, modelBean.modelName)
            taskWorkFormAdapter!!.notifyDataSetChanged()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private val VEHICLE_BRAND_ID = "vehicleBrandId"
    private val VEHICLE_SERIES_ID = "vehicleSeriesId"
    private val VEHICLE_TYPE_ID = "vehicleTypeId"
    private val VEHICLE_BRAND_NAME = "vehicleBrand"
    private val VEHICLE_SERIES_NAME = "vehicleSeries"
    private val VEHICLE_TYPE_NAME = "vehicleType"


    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's rxManager when the screen is destroyed.
        if (taskWorkFormAdapter != null && taskWorkFormAdapter!!.rxManager != null) {
            taskWorkFormAdapter!!.rxManager.clear()
        }
    }
}
