/*
 * Drives an order-review screen. Each request method shows loading, passes a model call to
 * RetrofitManager.sendRequest and registers the observer with rxManager. Each success callback
 * forwards non-null data to one view method. getWorkflowDetail does extra work: splitForm stores
 * the form field list in FormConstant, groups fields under their headline fields, and calls
 * showScreenForm before showWorkflowDetail runs. getOprateButton works on a list the caller
 * already has and makes no request.
 */
package cn.telroto.lark.presenter

import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.PayplanBean
import cn.telroto.lark.bean.ProcessMonitorBean
import cn.telroto.lark.bean.RiskReportBean
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.WorkFlowDetail
import cn.telroto.lark.contract.ExamineConstract
import cn.telroto.lark.model.ExamineModel
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.LarkConstant

class ExaminePresenter:BasePresenter<ExamineConstract.View,ExamineModel>(),ExamineConstract.Presenter {
    override fun getThreeButton() {
    }

    override fun outRiskReport(orderId: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.outRiskReport(orderId),
            object :RxObserverListener<RiskReportBean>(mView){
                override fun onSuccess(result: RiskReportBean?) {
                    // Only a non-null result with non-empty content opens the risk report;
                    // otherwise onSuccess does nothing more.
                    if (result != null && !result.content.isEmpty()){
                        mView.showRiskReportModel()
                    }
                }
            }
        ))
    }



    /**
     * Keeps, in input order, the fields whose id is a key of LarkConstant.OPRATE_OPTION. For
     * example, ids [a, x, b] with only a and b as keys gives [a, b]. When none match, showOprate
     * is not called at all.
     */
    override fun getOprateButton(fields: ArrayList<Field>) {


        var list = ArrayList<Field>()

        for (field in fields){
            if (LarkConstant.OPRATE_OPTION.containsKey(field.id)){
                list.add(field)
            }
        }

        if (!list.isEmpty()){
            mView.showOprate(true,list)
        }

    }

    override fun outService(orderId: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.outServiceModel(orderId),
            object :RxObserverListener<Map<String,List<SevicesRecordBean>>>(mView){
                override fun onSuccess(result: Map<String, List<SevicesRecordBean>>?) {
                    if (result != null){



                        // Keys other than SERVICE_PERSONAL and SERVICE_CAR are ignored. An empty
                        // list under either key skips its view call, so the view may get one, both
                        // or neither callback.
                        result?.iterator()?.forEach {
                            var key = it.key
                            if (key == LarkConstant.SERVICE_PERSONAL){
                                if (!it.value.isEmpty()){
                                    mView.showPersonalServicesModel(it.value)
                                }
                            }else if (key == LarkConstant.SERVICE_CAR){
                                if (!it.value.isEmpty()){
                                    mView.showCarServicesModel(it.value)
                                }
                            }
                        }

                    }
                }
            }
        ))
    }

    override fun payplan(orderId: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.payplanManager(orderId),
            object :RxObserverListener<PayplanBean>(mView){
                override fun onSuccess(result: PayplanBean?) {
                    if (result != null){
                        mView.showpayplan(result)
                    }

                }
            }
        ))
    }

    override fun getprocessMonitor(procInstId: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.getprocessMonitorManager(procInstId),
            object :RxObserverListener<ProcessMonitorBean>(mView){
                override fun onSuccess(result: ProcessMonitorBean?) {

                    if (result != null){
                        mView.showProcessMonitorManager(result)
                    }
                }
            }
        ))
    }

    override fun getWorkflowDetail(orderId: String) {
        mView.showLoading()
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(
            mModel.workflowDetailManager(orderId),
            object :RxObserverListener<WorkFlowDetail>(mView){
                override fun onSuccess(result: WorkFlowDetail?) {
                    if (result != null){
                        // splitForm must run first, because it calls showScreenForm and changes
                        // placeholder and type on the same Field objects the result holds.
                        splitForm(result)
                        mView.showWorkflowDetail(result)
                    }
                }
            }
        ))
    }

    fun splitForm(result: WorkFlowDetail){

        // The cast does not copy the list, so FormConstant.formFieldList shares the Field objects
        // edited below.
        FormConstant.formFieldList = result.content as ArrayList<Field>

        var formContent = result.content

        var titleLIst = ArrayList<Field>()
        var screenForm = HashMap<String,ArrayList<Field>>()
        var currentKey : String = ""
        // Each headline field starts a new group keyed by its id, and later non-headline fields
        // join the group of the most recent headline. For example, [H1, a, b, H2, c] gives titles
        // [H1, H2] and groups {H1: [a, b], H2: [c]}. Fields before the first headline fall into no
        // group because currentKey is still empty. A repeated headline id replaces its earlier
        // group with a new empty list.
        for ((index,it) in formContent.withIndex()){

            if (it.type == LarkConstant.FORM_HEARDLINE_WITH_LINE){
                titleLIst.add(it)
                currentKey = it.id
                screenForm.put(it.id, ArrayList())

            }else{
                // Fields with empty values get a fixed placeholder text whether or not they land
                // in a group.
                if (it.valueIsEmpty()){
                    it.placeholder = "暂无"
                }

                if (currentKey.length > 0){
                    screenForm[currentKey]?.add(it)
                }

            }

        }
        // Headlines are retyped only after the loop, since the loop finds them by the
        // FORM_HEARDLINE_WITH_LINE type.
        for (it in titleLIst){
            it.type = LarkConstant.FORM_HEARDLINE
        }
        mView.showScreenForm(titleLIst,screenForm)
    }
}
