/*
 * Declares roles for reading the detail of one process step as a ContentField.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.ContentField

import io.reactivex.Observable

interface ExamineRecordConstract {
    interface View : IBaseView {
        fun showProcessDetail(result: ContentField)
    }

    interface Presenter {
        /**
         * The lookup needs the order id, process instance id and task id together, and the model
         * takes the same three.
         */
        fun processDetail(orderId: String, processInstanceId: String, taskId: String)
    }

    interface Model : BaseModel {
        fun processDetailManager(orderId: String, processInstanceId: String, taskId: String): Observable<HttpResponse<ContentField>>

    }
}
