/*
 * Offers three LarkService calls. Completed tasks and the user's orders both take a TaskTodoBody
 * and yield a TaskBean. cancelJinjian posts a CancelJinjianBody for an orderId and yields an
 * EmptyBean. Because both list calls take the same body type, one filled-in TaskTodoBody can be
 * passed to either.
 */
package cn.telroto.lark.model

import cn.telroto.baselibrary.http.HttpResponse
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.bean.body.CancelJinjianBody
import cn.telroto.lark.bean.body.TaskTodoBody
import cn.telroto.lark.contract.FinishClientContract
import cn.telroto.lark.http.LarkService

import io.reactivex.Observable

/**
 * No state is kept between calls, and each method creates its own service proxy, so the three
 * methods can be invoked in any order.
 */
class FinishClientModel :FinishClientContract.Model{
    /**
     * 已办任务列表
     * */
    override fun getTaskDoneListManager(body: TaskTodoBody): Observable<HttpResponse<TaskBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .taskDoneList(body)

    /**
     * 获取我的业务
     * bosy：请求参数
     * */
    override fun myOrderManager(bosy: TaskTodoBody): Observable<HttpResponse<TaskBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .myOrderList(bosy)
    /**
     * 取消进件
     * */
    override fun cancelJinjian(orderId: String, body: CancelJinjianBody): Observable<HttpResponse<EmptyBean>> =
            RetrofitManager.getInstance().createService(LarkService::class.java)
                    .cancelJinjian(orderId,body)
}
