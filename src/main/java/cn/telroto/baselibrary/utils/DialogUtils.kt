/*
 * Builds dialogs and returns them unshown, so the caller decides when to show them. Callers reach
 * the class through the single instance from getInstance. The reminder variants differ only in
 * their title and listener, and claimOrderDialog reveals a checkbox on the same ReminderDialog.
 * slcAddress parses the address asset on each call. It then keeps the lists shown on the city and
 * area wheels in local variables that the wheel listeners refill in cascade: a province change
 * refills the cities, and that refills the areas. This keeps the confirm handler's wheel indices
 * aligned with the lists on screen.
 */
package cn.telroto.baselibrary.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.NumberPicker

import cn.telroto.baselibrary.dialog.ReminderDialog
import cn.telroto.lark.R
import cn.telroto.lark.bean.Area
import cn.telroto.lark.bean.AreaBean
import cn.telroto.lark.bean.City
import cn.telroto.lark.bean.CityBean
import cn.telroto.lark.bean.Province
import cn.telroto.lark.bean.ProvinceBean
import cn.telroto.lark.utils.FileHelper

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Builds the shared dialogs; the caller shows them.
 */
class DialogUtils private constructor() {

    fun interface ClaimOrderCallback {
        /** Called on confirm, with the state of the "不再提示" box. */
        fun callback(notTips: Boolean)
    }

    fun interface SlcAddressLinstener {
        /** Only the levels asked for are given; the others are null. */
        fun callBack(province: Province?, city: City?, area: Area?)
    }

    fun reminderDialog(context: Context, content: String, listener: ReminderDialog.OnDoubleClickListener): Dialog =
        ReminderDialog(context, null, content, listener)

    fun reminderTitleDialog(context: Context, title: String, content: String, listener: ReminderDialog.OnDoubleClickListener): Dialog =
        ReminderDialog(context, title, content, listener)

    fun claimOrderDialog(context: Context, title: String, content: String, callback: ClaimOrderCallback): Dialog {
        val dialog = ReminderDialog(context, title, content, null)
        val notTips = dialog.findViewById<CheckBox>(R.id.base_cb_not_tips)!!
        notTips.visibility = View.VISIBLE
        // The listener is set after construction because it closes over the checkbox, which is
        // looked up from the built dialog. A cancel arrives as confirm false and calls nothing.
        dialog.listener = ReminderDialog.OnDoubleClickListener { confirm ->
            if (confirm) {
                callback.callback(notTips.isChecked)
            }
        }
        return dialog
    }

    /**
     * Lists the person-risk results (comma separated codes, named through options) and then the
     * parameters of the request.
     */
    fun personRiskDialog(context: Context, result: String?, orderData: HashMap<String, String>?, options: Map<String, String>): Dialog {
        val text = StringBuilder()
        // Each code is trimmed before the lookup, so "1, 2" looks up options["2"]. A code with no
        // name is shown as itself: with options {1→"失信"}, the result "1,3" gives the lines "失信"
        // and "3". A null result adds nothing.
        result?.split(",")?.forEach { text.append(options[it.trim()] ?: it.trim()).append('\n') }
        // Every parameter starts on a new line after the trailing newline of the results, which
        // leaves a blank line between the two parts. The final trim drops the stray newlines when
        // either part is empty.
        orderData?.forEach { (key, value) -> text.append('\n').append(key).append("：").append(value) }
        return ReminderDialog(context, context.getString(R.string.base_person_risk), text.toString().trim(), null)
    }

    /**
     * Province, city and area wheels from assets/address.json; level 1 shows only provinces,
     * 2 adds cities, 3 adds areas.
     */
    fun slcAddress(context: Context, level: Int, listener: SlcAddressLinstener): Dialog {
        // The root must hold "province", "city" and "area" objects, each of which Gson maps to a
        // bean with a content list.
        val root = JsonParser.parseString(FileHelper.readFileFromAssets(context, "address.json")).asJsonObject
        val gson = Gson()
        val provinces = gson.fromJson(root.get("province"), ProvinceBean::class.java).content
        val allCities = gson.fromJson(root.get("city"), CityBean::class.java).content
        val allAreas = gson.fromJson(root.get("area"), AreaBean::class.java).content
        // These are replaced by the show functions, never mutated, and always match what the city
        // and area wheels display.
        var cities = listOf<City>()
        var areas = listOf<Area>()

        val dialog = Dialog(context, R.style.base_dialog_style)
        dialog.setContentView(R.layout.base_dialog_address)
        val provincePicker = dialog.findViewById<NumberPicker>(R.id.base_np_province)!!
        val cityPicker = dialog.findViewById<NumberPicker>(R.id.base_np_city)!!
        val areaPicker = dialog.findViewById<NumberPicker>(R.id.base_np_area)!!
        // Hidden wheels are still filled by the cascade; only the confirm handler ignores them.
        cityPicker.visibility = if (level >= 2) View.VISIBLE else View.GONE
        areaPicker.visibility = if (level >= 3) View.VISIBLE else View.GONE

        fun showAreas() {
            val city = cities.getOrNull(cityPicker.value)
            // The area's cityCode is turned into a string before comparing it with the city's
            // code. With no city, city is null, nothing matches, and fill leaves one blank entry.
            areas = allAreas.filter { it.cityCode.toString() == city?.cityCode }
            fill(areaPicker, areas.map { it.areaName })
        }

        fun showCities() {
            val province = provinces.getOrNull(provincePicker.value)
            cities = allCities.filter { it.provinceCode.toString() == province?.provinceCode }
            fill(cityPicker, cities.map { it.cityName })
            // Ending with showAreas keeps the area wheel on the areas of the city now at index 0.
            showAreas()
        }
        fill(provincePicker, provinces.map { it.provinceName })
        // The first fill runs the whole cascade once, so all three wheels start on their first
        // entries.
        showCities()
        provincePicker.setOnValueChangedListener { _, _, _ -> showCities() }
        cityPicker.setOnValueChangedListener { _, _, _ -> showAreas() }

        dialog.findViewById<View>(R.id.base_tv_cancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.base_tv_confirm)!!.setOnClickListener {
            dialog.dismiss()
            // getOrNull gives null when a wheel holds only the blank entry, that is, when its list
            // is empty and the value is 0.
            listener.callBack(provinces.getOrNull(provincePicker.value),
                if (level >= 2) cities.getOrNull(cityPicker.value) else null,
                if (level >= 3) areas.getOrNull(areaPicker.value) else null)
        }
        return dialog
    }

    /** Puts names on a wheel; an empty list leaves one blank entry. */
    private fun fill(picker: NumberPicker, names: List<String>) {
        // Clearing the old names first lets the range change without being checked against the
        // previous array.
        picker.displayedValues = null
        picker.minValue = 0
        // With 3 names the range is 0..2. With no names it is 0..0, which matches the single blank
        // entry.
        picker.maxValue = maxOf(names.size - 1, 0)
        picker.displayedValues = if (names.isEmpty()) arrayOf("") else names.toTypedArray()
        // Resetting to 0 keeps an old selection from pointing past the new list.
        picker.value = 0
        picker.wrapSelectorWheel = false
    }

    companion object {
        /**
         * The class has no fields, so one instance serves every caller.
         */
        private val instance = DialogUtils()

        @JvmStatic
        fun getInstance(): DialogUtils = instance
    }
}
