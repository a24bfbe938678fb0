/*
 * Handles a tap on an address row of the task form: it opens the address picker dialog and, in the
 * picker's callback, writes the chosen names back into the adapter's data, then redraws the list.
 */
package cn.telroto.lark.adapter

import android.view.View
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.lark.bean.Area
import cn.telroto.lark.bean.City
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.Province
import com.chad.library.adapter.base.BaseViewHolder

class AreaClickListener(private val adapter: TaskWorkFormAdapter, private val item: Field, private val helper: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        DialogUtils.getInstance().slcAddress(adapter.mContext, item.options.size, object : DialogUtils.SlcAddressLinstener {
            override fun callBack(province: Province?, city: City?, area: Area?) {
                val list = ArrayList<String>()
                // Only non-null levels are added, in province, city, area order, so a partial pick
                // gives a shorter list and no pick gives an empty one.
                if (province != null) {
                    list.add(province.provinceName)
                }
                if (city != null) {
                    list.add(city.cityName)
                }
                if (area != null) {
                    list.add(area.areaName)
                }
                adapter.data[helper.adapterPosition].value = list
                adapter.notifyDataSetChanged()
            }
        }).show()
    }
}
