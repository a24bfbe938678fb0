/*
 * Declares roles for a paged task-done list that can be searched by keyword, and for cancelling an
 * order's entry with a CancelJinjianBody.
 */
package cn.telroto.lark.contract

import cn.telroto.baselibrary.http.BaseModel
import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.IBaseView
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.body.CancelJinjianBody
import cn.telroto.lark.bean.body.TaskTodoBody

import io.reactivex.Observable

interface FinishClientContract {
    interface View : IBaseView {
        fun getTaskDoneListSuccess(isRefresh: Boolean, data: TaskBean)

        fun cancelJinjianSuccess()

        /**
         * The error text may be null.
         */
        fun cancelJinjianFailed(error: String?)
    }

    interface Presenter {
        fun getList(isRefresh: Boolean, keyword: String)

        fun cancelJinjian(orderId: String, body: CancelJinjianBody)
    }

    interface Model : BaseModel {
        fun myOrderManager(bosy: TaskTodoBody): Observable<HttpResponse<TaskBean>>

        /**
         * Has the same TaskTodoBody parameter and the same TaskBean result as myOrderManager. The
         * view has one list callback for TaskBean.
         */
        fun getTaskDoneListManager(bosy: TaskTodoBody): Observable<HttpResponse<TaskBean>>

        fun cancelJinjian(orderId: String, body: CancelJinjianBody): Observable<HttpResponse<EmptyBean>>

    }
}
