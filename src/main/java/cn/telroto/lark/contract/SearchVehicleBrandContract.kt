/*
 * Contract for choosing a vehicle in three steps: brand, then series by id, then model by series
 * id, name and year. Each step is loaded by the Model as an Observable of HttpResponse, and the
 * View has a success and a failure callback per step.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.BrandBean
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.SeriesBean
import cn.telroto.lark.bean.VehicleSeriesGroupItem

import io.reactivex.Observable

interface SearchVehicleBrandContract{

    interface Model : BaseModel{
        fun getBrandManager():Observable<HttpResponse<BrandBean>>
        fun getSeriesManager(id : String):Observable<HttpResponse<SeriesBean>>
        fun getModelManager(seriesId: String, modelName : String, modelYear : String):Observable<HttpResponse<ModelBean>>
    }

    interface View : IBaseView{
        /**
         * Brands arrive grouped as String keys to lists, while getBrandManager returns one
         * BrandBean, so grouping happens before this call.
         */
        fun getBrandSuccess(map: Map<String, List<BrandBean.ContentBean>>)
        fun getBrandFailed()
        fun getSeriesSuccess(data:List<SeriesBean.ContentBean>)
        fun getSeriesFailed()
        fun getModelSuccess(data:ModelBean)
        fun getModelFailed()
    }

    interface Presenter{
        fun getBrand()
        fun getSeries(id : String)
        fun getModel(seriesId: String, modelName : String, modelYear : String)
        /**
         * Works on a list of VehicleSeriesGroupItem with a selection flag and has no matching
         * Model method.
         */
        fun resetSelect(list : ArrayList<VehicleSeriesGroupItem>, isSelect : Boolean)
    }

}
