/*
 * Declares roles for entering or changing a clue through a field form, and for loading the clue
 * source dictionary. enterClew and modifyClue both take a Field list plus an id map, but each
 * model call takes a single string map, so the presenter must fold the form into that map.
 */
package cn.telroto.lark.contract

import android.content.Context

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

interface EnteringClewContract {
    interface View : IBaseView {
        fun showFlowList(list: ArrayList<Field>)
        fun enterSuccess()
        fun getClueSourceSuccess(result: DataDictionaryBean)
        fun modifyClueSuccess()
    }

    interface Presenter {
        /**
         * clueClientBean may be null, and a Context is required. The resulting Field list is
         * delivered through showFlowList.
         */
        fun getFlowList(context: Context, clueClientBean: ClueClientBean?)
        fun enterClew(fieldlist: ArrayList<Field>, idMap: HashMap<String, String>)
        fun getClueSource()
        fun modifyClue(fieldlist: ArrayList<Field>, idMap: HashMap<String, String>)
    }

    interface Model : BaseModel {
        fun getEnterClewManager(body: HashMap<String, String>): Observable<HttpResponse<EmptyBean>>
        /**
         * Looks up a data dictionary by dictCode. getClueSource takes no argument, so the
         * presenter must supply the code itself.
         */
        fun getDatagetDataDictionaryManager(dictCode: String): Observable<HttpResponse<DataDictionaryBean>>
        fun getModifyClueManager(body: HashMap<String, String>): Observable<HttpResponse<EmptyBean>>
    }
}
