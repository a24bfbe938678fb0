/*
 * Edits a repeatable group of form entries, where each group has the same columns taken from the
 * Field passed in the launching intent, shown as stacked blocks in a RecyclerView. Each block is a
 * flat run of rows: a header row, one row per column, then an add/delete row. Code that finds a
 * block from a row position depends on this fixed layout. initView reads the Field and builds the
 * year and month lists, then initRecycleView fills the adapter from any saved value. Row taps open
 * wheel pickers that write into each row's saveValue, and closeAndSave turns the blocks back into
 * a list of key-to-value maps and returns it with the Field.
 */
package cn.telroto.lark.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.dialog.ReminderDialog
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.DialogUtils
import cn.telroto.lark.R
import cn.telroto.lark.adapter.SimpleWheelViewAdapter
import cn.telroto.lark.adapter.TableFormAdapter
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.TableColBean
import cn.telroto.lark.utils.LarkConstant.FORM_DATE
import cn.telroto.lark.utils.LarkConstant.FORM_DROPDOWM
import cn.telroto.lark.utils.LarkConstant.FORM_HEARDLINE_WITH_LINE
import cn.telroto.lark.utils.LarkConstant.FORM_LOCAL_ADD_DELETE
import cn.telroto.lark.utils.LarkConstant.FORM_UPLOAD
import cn.telroto.lark.utils.LarkConstant.GPS_TYPE_OPTION
import cn.telroto.lark.utils.LarkConstant.REQUEST_CODE
import cn.telroto.lark.utils.LarkConstant.REQUEST_PICTURE_SUCCESS
import cn.telroto.lark.utils.LarkConstant.REQUEST_TABLE_SUCCESS
import cn.telroto.lark.utils.LarkConstant.RESULT_BEAN
import cn.telroto.lark.utils.LarkConstant.RESULT_POSITION
import cn.telroto.lark.widget.wheel.SingleWheelViewDialog
import cn.telroto.lark.widget.wheel.TripleWheelViewDialog

import com.chad.library.adapter.base.BaseQuickAdapter

class TableFormActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {
    private var adapterTable: TableFormAdapter? = null
    lateinit var orignalField: Field
    /**
     * Day entries for the selected year and month; the date dialog's third wheel adapter holds
     * this same list, so it is cleared and refilled in place rather than replaced.
     */
    private var dateList: ArrayList<String> = ArrayList()
    private var yearList: ArrayList<String> = ArrayList()
    private var mouthList: ArrayList<String> = ArrayList()
    private var tripleDialog: TripleWheelViewDialog? = null
    /**
     * Rows per block: the columns plus one header and one add/delete row, e.g. 3 columns give 5.
     */
    private var tableSize = 0
    override fun getLayoutResourceId(): Int {
        return R.layout.layout_title_list_no_refresh
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        orignalField = intent.getSerializableExtra(RESULT_BEAN) as Field
        // The title text set here is also the prefix of every block header built by addTable, so
        // it must be set before initRecycleView runs.
        if (!orignalField.readOnly) {
            findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = "新增"
        } else {
            findViewById<TextView>(R.id.tv_save).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title).text = "查看"
        }
        tableSize = orignalField.params.tableCol.size + 2
        //相关表单，type为下拉表单
        orignalField.params.tableCol.forEach {
            if (it.key == "gpsType") {
                it.type = FORM_DROPDOWM
            }
        }
        // Years run from 100 before the current year to 100 after it, inclusive: 201 entries, with
        // the current year at index 100.
        var minDate: Int = DateUtil.getCurrentYear() - 100
        val maxDate: Int = DateUtil.getCurrentYear() + 1 + 100
        while (minDate < maxDate) {
            yearList.add("" + minDate)
            minDate += 1
        }
        for (i in 1..12) {
            mouthList.add("" + i)
        }
        initRecycleView()
    }

    private fun addTable(): ArrayList<TableColBean> {
        val list: ArrayList<TableColBean> = ArrayList()
        // The block number is the existing row count divided by the block size, plus one, e.g. 10
        // rows with a block size of 5 give block 3. It falls back to 1 while adapterTable is still
        // null, which is the case during initRecycleView.
        val position: Any = adapterTable?.data?.size?.div(tableSize)?.plus(1) ?: "1"
        list.add(TableColBean("", FORM_HEARDLINE_WITH_LINE, "${findViewById<TextView>(R.id.tv_title).text}-${position}"))
        orignalField.params.tableCol.forEach {
            list.add(TableColBean(it.key, it.type, it.value))
        }
        list.add(TableColBean("", FORM_LOCAL_ADD_DELETE, ""))
        return list
    }


    /*添加原始数据,value 类型是 ArrayList<HashMap<String, String>> */
    private fun addOriginData(data: ArrayList<HashMap<String, String>>): ArrayList<TableColBean> {
        val list: ArrayList<TableColBean> = ArrayList()
        data.forEach {
            // Each saved map fills one new block: a column row takes the value whose key equals
            // its own key, and map keys that match no column are ignored.
            list.addAll(addTable().apply {
                this.forEach { colBean ->
                    it.forEach { (key, value) ->
                        if (key == colBean.key) {
                            colBean.saveValue = value
                        }
                    }
                }
            })
        }
        return list
    }

    private fun initRecycleView() {
        var adapter: TableFormAdapter
        val fieldValue = orignalField.value
        // A missing value, a String value or an empty list each give one blank block; otherwise
        // one block is rebuilt per saved map.
        if (null == fieldValue || fieldValue is String) {
            adapter = TableFormAdapter(addTable())
        } else {
            val data = fieldValue as ArrayList<HashMap<String, String>>
            adapter = if (data.isEmpty()) {
                TableFormAdapter(addTable())
            } else {
                TableFormAdapter(addOriginData(data))
            }
        }
        adapterTable = adapter
        adapter.setOnItemChildClickListener(this)
        adapter.setOnItemLongClickListener(this)
        adapter.setHasStableIds(true)
        adapter.readOnly = orignalField.readOnly
        val recyclerView = findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.adapter = adapter
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> unintentionalOption()
            R.id.tv_save -> {
                closeAndSave()
            }
        }
    }

    /** 点击事件 */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The two button ids are checked before the row's key and type, so add and delete work on
        // any row that shows those buttons.
        val list = adapter!!.data as ArrayList<TableColBean>
        when {
            view!!.id == R.id.btn_add ->/*追加*/ {
                // addData appends to the same list held in list, so list.size - 1 on the next line
                // is the new last row.
                adapterTable!!.addData(addTable())
                //追加后滑到最后一项
                findViewById<RecyclerView>(R.id.rv_list).smoothScrollToPosition(list.size - 1)
            }
            view.id == R.id.btn_delete -> removeItem(list, position)
            list[position].key == "gpsType" -> {
                //定位设置
                val gpsTypes = ArrayList<String>()
                // Only options with non-empty text are offered, so the wheel index maps to the
                // saved code only while no empty options come before a non-empty one.
                for ((_, value) in GPS_TYPE_OPTION) {
                    if (value.isNotEmpty()) {
                        gpsTypes.add(value)
                    }
                }
                SingleWheelViewDialog.DialogBuilder(this)
                    .setAdapter(SimpleWheelViewAdapter(gpsTypes))
                    .addOnButtonClickListener(object : SingleWheelViewDialog.OnButtonClickListener {
                        override fun onAsureClick(position1: Int, item: String) {
                            // The stored code is one-based, e.g. picking the first option saves
                            // "1".
                            list[position].saveValue = (position1 + 1).toString()
                            adapterTable!!.notifyItemChanged(position)
                        }

                        override fun onCancelClick() {
                        }
                    })
                    .create()
            }
            list[position].type == FORM_DATE -> showDateDialog(position, list)
        }
    }

    /*删除某个表单*/
    private fun removeItem(list: ArrayList<TableColBean>, position: Int) {
        // The block index is taken from the tapped row's position. For example, with a block size
        // of 5, position 9 gives 9 / 5 = 1, so rows 5 to 9 are removed.
        val startIndex = position / tableSize * tableSize
        // Deletion only happens while more than one block exists, so the last block can't be
        // removed.
        if (list.size > tableSize) {
            for (i in 0 until tableSize) {
                // The same start index is used on each pass because each removal shifts the next
                // row of the block down into it.
                list.removeAt((startIndex))
                adapterTable!!.notifyDataSetChanged()
            }
        }
    }

    /*日期选择*/
    private fun showDateDialog(position: Int, tableList: ArrayList<TableColBean>) {
        //获取到2个相关选择的位置
        dateList.clear()
        dateList.addAll(DateUtil.getDateList(yearList[tableList[position].yearIndex].toInt(), mouthList[tableList[position].mouthIndex].toInt()))
        // An index of 0 is treated as no date chosen yet, and the year wheel then opens at index
        // 100, the current year.
        val currentYear = if (tableList[position].yearIndex == 0) 100 else tableList[position].yearIndex
        tripleDialog = TripleWheelViewDialog.DialogBuilder(this)
            .setFirstAdapter(SimpleWheelViewAdapter(yearList))
            .setSecondAdapter(SimpleWheelViewAdapter(mouthList))
            .setThirdAdapter(SimpleWheelViewAdapter(dateList))
            .setFirstSelection(currentYear)
            .setSecondSelection(tableList[position].mouthIndex)
            .setThirdSelection(tableList[position].dateIndex)
            .setFirstLabel("年")
            .setSecondLabel("月")
            .setThirdLabel("日")
            .addOnFirstWheelListener(object : TripleWheelViewDialog.OnFirstWheelListener {
                override fun onWheel(pos: Int, data: String?) {
                    dateList.clear()
                    dateList.addAll(
                        DateUtil.getDateList(
                            yearList[tripleDialog!!.firstSelection].toInt(),
                            mouthList[tripleDialog!!.secondSelection].toInt()
                        )
                    )
                    // When the new month has fewer days than the day selected, e.g. day 31 while
                    // moving to February, the day wheel is pulled back to the last day.
                    if (tripleDialog!!.thirdSelection > dateList.size  -1) {
                        tripleDialog!!.setThirdCurrentSelection(dateList.size - 1)
                    }
                    tripleDialog!!.refresh()
                }
            })
            .addOnSecondWheelListener(object : TripleWheelViewDialog.OnSecondWheelListener {
                override fun onWheel(pos: Int, data: String?) {
                    dateList.clear()
                    dateList.addAll(
                        DateUtil.getDateList(
                            yearList[tripleDialog!!.firstSelection].toInt(),
                            mouthList[tripleDialog!!.secondSelection].toInt()
                        )
                    )
                    if (tripleDialog!!.thirdSelection > dateList.size  -1) {
                        tripleDialog!!.setThirdCurrentSelection(dateList.size - 1)
                    }
                    tripleDialog!!.refresh()
                }
            })
            .addOnButtonClickListener(object : TripleWheelViewDialog.OnButtonClickListener {
                override fun onAsureClick(positionFirst: Int, positionSecond: Int, positionThird: Int, dataFirst: String, dataSecond: String, dataThird: String) {
                    tableList[position].yearIndex = positionFirst
                    tableList[position].mouthIndex = positionSecond
                    tableList[position].dateIndex = positionThird
                    // This timestamp is replaced a few lines later, so the row ends up holding the
                    // zero-padded date string.
                    tableList[position].saveValue = DateUtil.date2TimeStamp("$dataFirst-$dataSecond-$dataThird").toString()
                    var date = "$dataFirst-"
                    // Month and day are padded to two digits, e.g. year 2024, month 3, day 5 gives
                    // "2024-03-05".
                    date += if (dataSecond.length == 1) "0$dataSecond-" else "$dataSecond-"
                    date += if (dataThird.length == 1) "0$dataThird" else dataThird
                    tableList[position].saveValue = date//获取到的时间
                    adapterTable!!.notifyItemChanged(position)
                    tripleDialog!!.dismiss()
                }

                override fun onCancelClick() {
                    tripleDialog!!.dismiss()
                }
            })
            .create()
    }

    /** 关闭并且保存*/
    private fun closeAndSave() {
        val list = adapterTable!!.data as ArrayList<TableColBean>
        // Each header row opens a new map, and the field rows after it write into the last map
        // until the add/delete row closes the block.
        val formArray = ArrayList<HashMap<String, Any>>()
        list.forEach {
            when (it.type) {
                FORM_HEARDLINE_WITH_LINE -> {
                    //标题头的处理
                    formArray.add(HashMap())
                }
                FORM_LOCAL_ADD_DELETE -> {
                    //空表单不保存
                    if (formArray[formArray.size - 1].size < 1) {
                        formArray.removeAt(formArray.size - 1)
                    }
                }
                else -> {
                    when (val value = it.saveValue) {
                        is String -> {
                            // Empty strings are skipped, so a cleared attachment row or an
                            // untouched field adds no key.
                            if (value.isNotEmpty())
                                formArray[formArray.size - 1][it.key] = value
                        }
                        else -> {
                            when {
                                (value as ArrayList<HashMap<String, String>>).isNotEmpty() -> {
                                    formArray[formArray.size - 1][it.key] = value
                                }
                            }
                        }
                    }
                }
            }
        }
        // The Field is updated even when no map is left, but setResult below is called only if at
        // least one block had data, so an empty form finishes without REQUEST_TABLE_SUCCESS.
        orignalField.value = formArray
        // The position received in the launching intent is passed back unchanged, which lets the
        // caller tell which field this result belongs to.
        val intent = Intent().putExtra(RESULT_POSITION, intent.getStringExtra(RESULT_POSITION))
                .putExtra(RESULT_BEAN, orignalField)
        if (formArray.size > 0) setResult(REQUEST_TABLE_SUCCESS, intent)
        finish()
    }

    /*非主观的退出*/
    private fun unintentionalOption() {
        // Editable forms ask before leaving: confirming saves through closeAndSave, and declining
        // finishes without setting a result; read-only forms just finish.
        if (!orignalField.readOnly) {//保存
            DialogUtils.getInstance().reminderDialog(this, "尚未保存，是否保存？", object : ReminderDialog.OnDoubleClickListener {
                override fun callback(option: Boolean) {
                    if (option) {
                        closeAndSave()
                    } else {
                        finish()
                    }
                }
            }).show()
        } else {
            finish()
        }
    }

    /*点击手机底部的返回*/
    override fun onBackPressed() {
        // The system back button follows the same path as the back icon, so the save prompt
        // appears in both cases.
        unintentionalOption()
    }

    /** 长按事件 */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val list = adapterTable!!.data as ArrayList<TableColBean>
        // Only upload rows respond to a long press; after confirmation the row's attachments are
        // cleared by setting saveValue to an empty string.
        if (list[position].type == FORM_UPLOAD) {
            DialogUtils.getInstance().reminderDialog(this, "确定删除所有附件？", object : ReminderDialog.OnDoubleClickListener {
                override fun callback(option: Boolean) {
                    if (option) {
                        list[position].saveValue = ""
                        adapterTable!!.notifyItemChanged(position)
                    }
                }
            }).show()
        }
        // Returning false leaves the long press unconsumed.
        return false
    }

    /* 附件的返回调用*/
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val list = adapterTable!!.data as ArrayList<TableColBean>
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_PICTURE_SUCCESS) {
            // The attachment screen returns its file list together with the row position as a
            // string, which is used to index the adapter's rows.
            val fieldValue = data!!.getSerializableExtra(RESULT_BEAN) as ArrayList<HashMap<String, String>>
            val position = data.getStringExtra(RESULT_POSITION)!!
            // An empty attachment list is stored as null rather than as an empty list.
            list[position.toInt()].saveValue = if (fieldValue.size == 0) null else fieldValue
            adapterTable!!.notifyDataSetChanged()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
