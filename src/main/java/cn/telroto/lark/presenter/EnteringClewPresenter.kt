/*
 * Builds the clue entry form from a bundled JSON definition and submits new or edited clues.
 * getFlowList filters the asset's fields, sets their required flags and, given an existing clue,
 * fills in its values. enterClew and modifyClue both pass the view's fields through getSubmitData,
 * which validates them and flattens them into a string map with user and organization data. Each
 * then merges in the caller's map and sends the result.
 */
package cn.telroto.lark.presenter

import android.content.Context
import cn.telroto.baselibrary.http.BasePresenter
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.JsonHelper
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.bean.DataDictionaryBean
import cn.telroto.lark.bean.EmptyBean
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.WorkFlowResponse
import cn.telroto.lark.contract.EnteringClewContract
import cn.telroto.lark.model.EnteringClewModel
import cn.telroto.lark.utils.EntityHelper
import cn.telroto.lark.utils.FileHelper
import cn.telroto.lark.utils.LarkConstant
import java.util.regex.Pattern

class EnteringClewPresenter : BasePresenter<EnteringClewContract.View, EnteringClewModel>(),
    EnteringClewContract.Presenter {

    // 扩展项筛除
    var extraList = arrayListOf("carColor", "interior", "surface", "workState")

    // 必填项追加
    var requireList = arrayListOf("businessType", "customerName", "customerMobile", "vehicleClassification")

    override fun getFlowList(context: Context, clueClientBean: ClueClientBean?) {
        val result =
            JsonHelper.fromJson(FileHelper.readFileFromAssets(context, "entering_clew.json"),
                WorkFlowResponse::class.java)
        val list = arrayListOf<Field>()
        result.content.formModel.fields.forEach {
            if (!extraList.contains(it.id)) {
                list.add(it)
            }
        }
        list.forEach {
            it.required = requireList.contains(it.id)
        }

        // With a clue given, the view gets the list returned by EntityHelper.getModifyClueList;
        // otherwise it gets the filtered list as is.
        clueClientBean?.run {
            mView.showFlowList(EntityHelper.getModifyClueList(this, list))
        } ?: run {
            mView.showFlowList(list)
        }
    }

    override fun modifyClue(list: ArrayList<Field>, hashMap: HashMap<String, String>) {
        getSubmitData(list)?.let {
            // On a failed check getSubmitData shows a toast and returns null. A valid form always
            // yields at least the user and org keys, so this check passes.
            if (it.isNotEmpty()) {
                // The caller's entries are added last, so they replace any form value under the
                // same key.
                it.putAll(hashMap)
                mView.showLoading()
                rxManager.addObserver(
                    RetrofitManager.getInstance().sendRequest(mModel.getModifyClueManager(it),
                        object : RxObserverListener<EmptyBean>(mView) {
                            override fun onSuccess(result: EmptyBean?) {
                                mView.modifyClueSuccess()
                            }
                        })
                )
            }
        }
    }

    /**
     * Stops at the first required, non-hidden field with an empty value, or at the first non-empty
     * value that fails its pattern. It then shows a toast naming the field and returns null.
     */
    private fun getSubmitData(list: ArrayList<Field>): HashMap<String, String>? {
        val dataMap = hashMapOf<String, String>()
        list.forEach {
            if (it.v.isEmpty() && it.required && it.type != LarkConstant.FORM_HIDDEN) {
                mView.showShortToast("请填写${it.name}")
                return null
            }

            if (it.id.isNotEmpty()) {
                if (it.type == LarkConstant.FORM_AREA) {
                    // A value like [x,y,z] is split on commas, and each option's name becomes the
                    // key for the part at the same index. With two options, z is dropped; with
                    // four, the fourth option gets no entry.
                    val areaList = it.v.replace("[", "").replace("]", "").split(",")
                    var areaIndex = 0
                    it.options.forEach { option ->
                        if (areaList.size > areaIndex) {
                            dataMap[option.name] = areaList[areaIndex]
                        }
                        areaIndex++
                    }
                } else {
                    if (it.v.isNotEmpty()) {
                        if (!it.pattern.isNullOrEmpty()) {
                            // matches requires the whole value to fit the pattern, not just a part
                            // of it.
                            val pattern = Pattern.compile(it.pattern)
                            val matcher = pattern.matcher(it.v)
                            if (!matcher.matches()) {
                                mView.showShortToast("${it.name}格式错误")
                                return null
                            }
                        }
                    }
                    // Empty optional values are still sent, under the field's id.
                    dataMap[it.id] = it.v
                }
            }
        }

        // These keys are written after the form fields, so they override any field that shares the
        // same id.
        dataMap["userId"] = SPUtil.getSpUserInformation().userId
        dataMap["userName"] = SPUtil.getSpUserInformation().userName
        dataMap["orgId"] = SPUtil.getSpUserInformation().tenantId
        dataMap["orgName"] = SPUtil.getSpUserInformation().tenantName
        dataMap["clueSource"] = "1"

        return dataMap
    }

    override fun enterClew(list: ArrayList<Field>, idMap: HashMap<String, String>) {
        getSubmitData(list)?.let {
            if (it.isNotEmpty()) {
                it.putAll(idMap)
                mView.showLoading()
                rxManager.addObserver(
                    RetrofitManager.getInstance().sendRequest(mModel.getEnterClewManager(it),
                        object : RxObserverListener<EmptyBean>(mView) {
                            override fun onSuccess(result: EmptyBean?) {
                                mView.enterSuccess()
                            }
                        })
                )
            }
        }
    }

    override fun getClueSource() {
        // Registered with rxManager like the other requests here, so it is disposed on detach.
        rxManager.addObserver(RetrofitManager.getInstance()
            .sendRequest(mModel.getDatagetDataDictionaryManager(LarkConstant.CLUE_SOURCE),
                object : RxObserverListener<DataDictionaryBean>(mView) {
                    override fun onSuccess(result: DataDictionaryBean?) {
                        result?.let {
                            mView.getClueSourceSuccess(result)
                        }
                    }
                }))
    }
}
