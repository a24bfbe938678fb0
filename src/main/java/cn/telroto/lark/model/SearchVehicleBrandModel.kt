/*
 * Supplies vehicle brand, series and model lookups from MiddleGroundService, each built through
 * the shared RetrofitManager and returned as an Observable for the caller to subscribe to.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.BrandBean
import cn.telroto.lark.bean.ModelBean
import cn.telroto.lark.bean.SeriesBean
import cn.telroto.lark.contract.SearchVehicleBrandContract
import cn.telroto.lark.http.MiddleGroundService

import io.reactivex.Observable

class SearchVehicleBrandModel : SearchVehicleBrandContract.Model {

    override fun getBrandManager(): Observable<HttpResponse<BrandBean>>
            = RetrofitManager.getInstance().createService(MiddleGroundService::class.java).carBrand

    override fun getSeriesManager(id: String): Observable<HttpResponse<SeriesBean>>
            = RetrofitManager.getInstance().createService(MiddleGroundService::class.java).getCarSeries(id)

    /**
     * Forwards series id, model name and model year to getCarModel in that order; nothing is
     * checked or trimmed here.
     */
    override fun getModelManager(seriesId: String, modelName: String, modelYear: String): Observable<HttpResponse<ModelBean>>
            = RetrofitManager.getInstance().createService(MiddleGroundService::class.java).getCarModel(seriesId, modelName, modelYear)

}
