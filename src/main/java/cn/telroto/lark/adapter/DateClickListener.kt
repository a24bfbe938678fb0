/*
 * Opens a three-wheel year/month/day picker for a date row of the task form. The year, month and
 * day lists and the dialog itself are shared with the adapter through its fields. When the first
 * or second wheel moves, the day list is rebuilt to match the selected year and month, and the
 * third selection is clamped to it. Confirming stores the three indices on the Field, puts a
 * timestamp in currentDate and a zero-padded text value in the adapter row, then runs
 * factorDetection for that row.
 */
package cn.telroto.lark.adapter

import android.view.View
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.lark.bean.Field
import cn.telroto.lark.widget.wheel.TripleWheelViewDialog
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 日期拾取器 三轮控件
 */

class DateClickListener(private val adapter: TaskWorkFormAdapter, private val item: Field, private val helper: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // A negative index marks a field that has not been picked yet, so the wheels start from
        // the current month and day.
        if (item.mouthIndex < 0) {
            item.mouthIndex = DateUtil.getCurrentMouth()
        }
        if (item.dateIndex < 0) {
            item.dateIndex = DateUtil.getCurrentDay() - 1
        }
        // dateList is the same list the third wheel's adapter shows, so it is cleared and refilled
        // in place rather than replaced.
        adapter.dateList.clear()
        adapter.dateList.addAll(DateUtil.getDateList(Integer.parseInt(adapter.yearList[item.yearIndex]), Integer.parseInt(adapter.monthList[item.mouthIndex])))
        if (item.yearIndex == 0) {
            item.yearIndex = 100
        }
        adapter.tripleDialog = TripleWheelViewDialog.DialogBuilder(adapter.mContext)
                .setFirstAdapter(SimpleWheelViewAdapter(adapter.yearList))
                .setSecondAdapter(SimpleWheelViewAdapter(adapter.monthList))
                .setThirdAdapter(SimpleWheelViewAdapter(adapter.dateList))
                .setFirstSelection(item.yearIndex)
                .setSecondSelection(item.mouthIndex)
                .setThirdSelection(item.dateIndex)
                .setFirstLabel("年")
                .setSecondLabel("月")
                .setThirdLabel("日")
                .addOnFirstWheelListener(object : TripleWheelViewDialog.OnFirstWheelListener {
                    // Both wheel listeners read the current selections from the dialog rather than
                    // itemIndex, so the day list always follows the first two wheels together.
                    override fun onWheel(itemIndex: Int, item: String) {
                        adapter.dateList.clear()
                        adapter.dateList.addAll(DateUtil.getDateList(Integer.parseInt(adapter.yearList[adapter.tripleDialog!!.firstSelection]),
                                Integer.parseInt(adapter.monthList[adapter.tripleDialog!!.secondSelection])))
                        // If the old day no longer exists, for example day index 30 when the new
                        // month yields 28 entries, the third wheel is moved to the last index, 27.
                        if (adapter.tripleDialog!!.thirdSelection > adapter.dateList.size - 1) {
                            adapter.tripleDialog!!.setThirdCurrentSelection(adapter.dateList.size - 1)
                        }
                        adapter.tripleDialog!!.refresh()
                    }
                })
                .addOnSecondWheelListener(object : TripleWheelViewDialog.OnSecondWheelListener {
                    override fun onWheel(itemIndex: Int, item: String) {
                        adapter.dateList.clear()
                        adapter.dateList.addAll(DateUtil.getDateList(Integer.parseInt(adapter.yearList[adapter.tripleDialog!!.firstSelection]),
                                Integer.parseInt(adapter.monthList[adapter.tripleDialog!!.secondSelection])))
                        if (adapter.tripleDialog!!.thirdSelection > adapter.dateList.size - 1) {
                            adapter.tripleDialog!!.setThirdCurrentSelection(adapter.dateList.size - 1)
                        }
                        adapter.tripleDialog!!.refresh()
                    }
                })
                .addOnButtonClickListener(object : TripleWheelViewDialog.OnButtonClickListener {
                    override fun onAsureClick(firstPosition: Int, secondPosition: Int, thirdPosition: Int, firstItem: String, secondItem: String, thirdItem: String) {
                        // The confirmed positions are saved on the Field, so reopening the dialog
                        // starts from them.
                        item.yearIndex = firstPosition
                        item.mouthIndex = secondPosition
                        item.dateIndex = thirdPosition
                        item.currentDate = DateUtil.date2TimeStamp(firstItem + "-" + secondItem + "-" + thirdItem)
                        // Month and day are padded to two digits, so items "5" and "7" give
                        // firstItem followed by "-05-07". currentDate above is computed from the
                        // unpadded text.
                        var value = firstItem + "-"
                        value += when {
                            secondItem.length == 1 -> "0$secondItem-"
                            else -> secondItem + "-"
                        }

                        value += when {
                            thirdItem.length == 1 -> "0$thirdItem"
                            else -> thirdItem
                        }

                        // The value goes to the row at the holder's current position, which is
                        // also the position handed to factorDetection.
                        adapter.data[helper.adapterPosition].value = value
                        adapter.factorDetection(helper.adapterPosition)
                        adapter.tripleDialog!!.dismiss()
                    }

                    override fun onCancelClick() {
                        adapter.tripleDialog!!.dismiss()
                    }
                })
                .create()
    }
}
