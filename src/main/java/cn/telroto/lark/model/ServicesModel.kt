/*
 * Tracks which parameter checks are selected for one order and builds request data from the
 * entries that are both enabled and checked: either a ServicesInvokeBody of code and parameter
 * records, or a list of codes.
 */
package cn.telroto.lark.model

import cn.telroto.lark.bean.ParameterCheckBean
import cn.telroto.lark.bean.SevicesRecordBean
import cn.telroto.lark.bean.body.ServicesInvokeBody

import java.io.Serializable
import java.util.ArrayList

class ServicesModel : Serializable {

	var checkList: ArrayList<ParameterCheckBean>? = null
	var servicesList: ArrayList<SevicesRecordBean>? = null
	var serviceName = ""
	var orderId = ""

	//切换选中状态
	fun changeCheck(position: Int) {
		checkList ?: return

		// Disabled entries stay unchanged, and a position outside the list throws.
		if (checkList!![position].enable) {
			checkList!![position].checked = !checkList!![position].checked
		}
	}

	//发起服务调用的数据
	fun servicesInvokeData():ServicesInvokeBody{
		val sevicesRecord:ArrayList<SevicesRecordBean> = arrayListOf()
		// A null checkList gives an empty record list.
		for (i in checkList ?: arrayListOf()) {
			if(i.enable&&i.checked){
				sevicesRecord.add(SevicesRecordBean(interfaceCode = i.code,interfaceParam = i.interfaceParam))
			}
		}
		return ServicesInvokeBody(orderId,sevicesRecord)
	}

	//发起风险提交调用的数据
	fun riskInvokeData():ArrayList<String>{
		val list = arrayListOf<String>()
		for (i in checkList?: arrayListOf()) {
			if (i.enable&&i.checked){
				list.add(i.code)
			}
		}
		return list
	}
}
