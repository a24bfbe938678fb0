/*
 * Gathers a vehicle model, a city, a finance product and a loan term, then asks the presenter for
 * a loan calculation and opens the result screen. The model and the product come back from picker
 * activities through onActivityResult. The city comes from an address dialog, and the term list is
 * rebuilt from the chosen product's periods. The confirm button runs request, which checks that
 * all four inputs are set before calling the presenter. The presenter's answer arrives in
 * showCalculateResult.
 */
package cn.telroto.lark.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.lark.R
import cn.telroto.lark.activity.ProductSelectActivity
import cn.telroto.lark.activityinquire.CalculateResultActivity
import cn.telroto.lark.activityinquire.SearchVehicleBrandActivity
import cn.telroto.lark.adapter.CalculateAdapter
import cn.telroto.lark.bean.Area
import cn.telroto.lark.bean.CalculateBean
import cn.telroto.lark.bean.City
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.ProductBean
import cn.telroto.lark.bean.Province
import cn.telroto.lark.bean.SelecteBean
import cn.telroto.lark.contract.StageContract
import cn.telroto.lark.model.StageModel
import cn.telroto.lark.presenter.StagePresenter
import cn.telroto.lark.utils.LarkConstant

class StagerFragment : BaseMVPFragment<StagePresenter,StageModel>(),StageContract.View {

    /**
     * Set only in onActivityResult, from the model picker's result.
     */
    private var model:ModelBean.ContentBean? = null
    private var product:ProductBean.ContentBean? = null
    /**
     * Rebuilt on each product selection and handed to the adapter. The click handler flips flags
     * on these items, and request reads them back.
     */
    private var limitList = ArrayList<SelecteBean>()
    private var limitAdapter:CalculateAdapter? = null
    /**
     * Empty until the address dialog returns a city, and request refuses to run while it is empty.
     */
    private var cityId = ""

    override fun showCalculateResult(dataBean: CalculateBean) {
        startActivity(Intent(viewContext,CalculateResultActivity::class.java)
                .putExtra(LarkConstant.RESULT_BEAN,dataBean))
    }

    override fun getLayoutId(): Int = R.layout.fragment_stage


    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lly_vehicle_style).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lly_city).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lly_product).setOnClickListener(this)
        initAdapter()
    }

    private fun initAdapter() {
        limitAdapter = CalculateAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rv_loan_age_limit).adapter = limitAdapter
        // Single selection: the clicked index becomes true and all others false, so clicking index
        // 2 of three items gives [false,false,true].
        limitAdapter!!.setOnItemClickListener { adapter, view, i ->
            for (index in 0..limitList.size-1){
                limitList[index].isSelecte = i ==index
            }
            limitAdapter!!.notifyDataSetChanged()
        }
    }

    override fun rxClick(view: View?) {

        when(view?.id){
            R.id.tv_confirm -> {
                request()
            }
            R.id.lly_product -> {
                startActivityForResult(Intent(viewContext,ProductSelectActivity::class.java), LarkConstant.REQUEST_STAGE)
            }
            R.id.lly_city -> {
                DialogUtils.getInstance().slcAddress(viewContext,2,object :DialogUtils.SlcAddressLinstener{
                    override fun callBack(province: Province?, city: City?, area: Area?) {
                        // If the dialog returns no province or no city, the previous selection and
                        // label are kept.
                        if(province == null || city==null){
                            return
                        }
                        cityId = city.cityCode
                        requireView().findViewById<TextView>(R.id.tv_city).text = "${province.provinceName}${city.cityName}"
                    }

                }).show()
            }
            R.id.lly_vehicle_style -> {
                startActivityForResult(Intent(viewContext,SearchVehicleBrandActivity::class.java),LarkConstant.REQUEST_STAGE)
            }
        }
    }

    /**
     * If several items were flagged, the last one would win. The suffix is stripped before
     * sending, so "12期" becomes "12".
     */
    private fun request() {
        var limit = ""
        limitList.forEach {
            if(it.isSelecte){
                limit = it.name.replace("期","")
            }

        }
        // All four inputs must be set; choosing a new product clears the term, so it has to be
        // picked again.
        if(model==null || product==null || cityId.isEmpty() || limit.isEmpty()){
            showWarmToast("请填写完整查询信息")
            return
        }
        // The values are sent exactly as read: the model's modelId, the product's interestRateLow
        // and downpayStartRate, and a fixed 1.
        val seriesId = model!!.modelId
        val productId = product!!.interestRateLow
        val paymentId = product!!.downpayStartRate
        mMvpPresenter.calculate(seriesId,cityId,1,productId,paymentId,limit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both pickers start with the same REQUEST_STAGE request code, so the result code is what
        // tells which picker answered.
        if(resultCode == LarkConstant.REQUEST_MODEL_SUCCESS){

            model = data!!.getSerializableExtra(LarkConstant.RESULT_BEAN) as ModelBean.ContentBean
            requireView().findViewById<TextView>(R.id.tv_vehicle_style).text = model!!.modelName
        }else if(resultCode== LarkConstant.REQUEST_PRODUCT){
            product = data!!.getSerializableExtra(LarkConstant.RESULT_BEAN) as ProductBean.ContentBean
            requireView().findViewById<TextView>(R.id.tv_product).text = product!!.productName
            requireView().findViewById<TextView>(R.id.tv_monthly_interesr_rate).text = "${product!!.interestRateLow}%"
            limitList.clear()

            // The periods field is comma-separated, so "12,24,36" yields three unselected items:
            // "12期", "24期" and "36期".
            val periodsList = product!!.periods.split(",")
            periodsList.forEach {
                limitList.add(SelecteBean("${it}期",false))
            }
            limitAdapter!!.setNewData(limitList)

        }
        super.onActivityResult(requestCode, resultCode, data)
    }



}
