/*
 * Drives the vehicle picker in three steps: brands, then the series of a chosen brand, then the
 * models of a series. Brand results are grouped by initial letter before they reach the view,
 * while series and model results are passed straight through. resetSelect changes selection flags
 * in place on the view's own series list.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.ErrorBean
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.BrandBean
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.SeriesBean
import cn.telroto.lark.bean.VehicleSeriesGroupItem
import cn.telroto.lark.contract.SearchVehicleBrandContract
import cn.telroto.lark.model.SearchVehicleBrandModel

class SearchVehicleBrandPresenter : BasePresenter<SearchVehicleBrandContract.View, SearchVehicleBrandModel>(), SearchVehicleBrandContract.Presenter {

    override fun getBrand() {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getBrandManager(), object : RxObserverListener<BrandBean>(mView) {
            override fun onSuccess(result: BrandBean?) {
                if (result != null) {
                    splitBrandMap(result)
                }
            }
        }))
    }

    /**
     * 拆分接口返回数据 按字母分类
     */
    private fun splitBrandMap(result: BrandBean) {
        // All 26 letters are given an empty list first, so letters with no brand still appear as
        // empty groups and each item can be added straight to its group by brandInitial.
        val map = HashMap<String, ArrayList<BrandBean.ContentBean>>()
        val keys = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z")
        for (key in keys) {
            map[key] = ArrayList()
        }
        for (item in result.content) {
            (map[item.brandInitial] as ArrayList<BrandBean.ContentBean>).add(item)
        }
        // A HashMap has no defined order, so toSortedMap hands the view the groups in A to Z
        // order.
        mView.getBrandSuccess(map.toSortedMap())
    }

    override fun getSeries(id: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getSeriesManager(id), object : RxObserverListener<SeriesBean>(mView) {
            override fun onSuccess(result: SeriesBean?) {
                if (result != null) {
                    mView.getSeriesSuccess(result.content)
                }
            }
        }))
    }

    /**
     * Sets the select flag on every item in every group.
     */
    override fun resetSelect(list: ArrayList<VehicleSeriesGroupItem>, isSelect: Boolean) {
        // Changes the items inside the passed list directly and returns nothing, so the caller's
        // list holds the new flags.
        for (i in list.indices) {
            for (j in list[i].list.indices) {
                list[i].list[j].isSelect = isSelect
            }
        }
    }

    override fun getModel(seriesId: String, modelName: String, modelYear: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(mModel.getModelManager(seriesId, modelName, modelYear), object : RxObserverListener<ModelBean>(mView) {
            override fun onSuccess(result: ModelBean?) {
                if (result != null) {
                    mView.getModelSuccess(result)
                }
            }

            // These overrides do not call super, so the base listener's own error handling is
            // skipped. For both network and business errors, the view only gets getModelFailed.
            override fun onError(e: Throwable) {
                mView.getModelFailed()
            }

            override fun onBusinessError(errorBean: ErrorBean?) {
                mView.getModelFailed()
            }
        }))
    }
}
