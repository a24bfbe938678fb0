/*
 * Binds a list of form Field objects to recycler rows, picking one of five row layouts by field
 * type and filling each row's label, hint, value and click behaviour. Text inputs write edits back
 * into the adapter's data, while picker rows open dialogs or activities with the row position.
 * When product content is available, setupProduct rebuilds the list with injected finance, fee and
 * parameter fields. factorDetection then re-evaluates every field's formula, visibility, read-only
 * and required expressions before refreshing all rows. Shared state lives in FormConstant and in
 * extraIdList, which lets each rebuild strip the fields the previous one injected.
 */
package cn.telroto.lark.adapter

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.DateUtil
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.activity.CommonSearchActivity
import cn.telroto.lark.activity.RepaymentPlanActivity
import cn.telroto.lark.activity.TableFormActivity
import cn.telroto.lark.activity.UploadPhotoActivity
import cn.telroto.lark.bean.Field
import cn.telroto.lark.bean.ProductDetailResponse
import cn.telroto.lark.bean.SelectRemoteContent
import cn.telroto.lark.bean.SelectRemoteResponse
import cn.telroto.lark.bean.TaskBean
import cn.telroto.lark.http.LarkService
import cn.telroto.lark.utils.EntityHelper
import cn.telroto.lark.utils.FormConstant
import cn.telroto.lark.utils.FormatUtils
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.ListenerUtils
import cn.telroto.lark.utils.ScriptUtil
import cn.telroto.lark.widget.wheel.SingleWheelViewDialog
import cn.telroto.lark.widget.wheel.TripleWheelViewDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

/**
 * The layout passed to the super constructor is only a default; the multi-type delegate set in
 * init picks the real layout for each row.
 */
class TaskWorkFormAdapter(data: MutableList<Field>) : BaseQuickAdapter<Field, BaseViewHolder>(R.layout.item_title, data) {
    /**
     * Receives the position and new text after each changed single-line edit. It is null when the
     * one-argument constructor is used, and edits then only update data.
     */
    private var callBack: ListenerUtils.AdapterCall? = null
    /**
     * Notified with the view and position when a single-line or multi-line input gains focus. Only
     * the three-argument constructor sets it.
     */
    private var focusCallBack: ListenerUtils.AdapterFocus? = null
    var taskContentBean: TaskBean.ContentBean? = null
    internal var tripleDialog: TripleWheelViewDialog? = null
    /**
     * Collects the observers of the product-detail and remote-select requests started from this
     * adapter.
     */
    var rxManager = RxManager()
    /**
     * Ids of fields appended by setAdditionalFee and setModelParams, which resetContent filters
     * out before the next rebuild. Ids are appended on every rebuild, so entries can repeat, which
     * does not change the contains check.
     */
    private val extraIdList = ArrayList<String>()
    internal var dateList = ArrayList<String>()
    /**
     * Filled in init with years as strings, from 100 before to 100 after the current year.
     */
    internal var yearList = ArrayList<String>()
    /**
     * Holds the month strings 1 to 12 without leading zeros.
     */
    internal var monthList = ArrayList<String>()
    /**
     * Row view types returned by the multi-type delegate; init registers one layout for each.
     */
    private val ITEM_VIEW_TITLE = 1100
    private val ITEM_VIEW_INPUT = 1101
    private val ITEM_VIEW_NEXT = 1102
    private val ITEM_SECOND_MENU = 1103
    private val ITEM_VIEW_LINE = 1104

    /**
     * Set in init when any initial slot-area field has slotType 1, and makes setupProduct run
     * setAdditionalFee.
     */
    private var showAddtionalFee = false//附加费用
    /**
     * Set in init when any initial slot-area field has slotType 2, and makes setupProduct run
     * setModelParams.
     */
    private var showModelParams = false//计算参数

    /**
     * Secondary constructors run the primary constructor and its init block first, so the view
     * types are registered before the callbacks are stored.
     */
    constructor(data: MutableList<Field>, callback: ListenerUtils.AdapterCall) : this(data) {
        this.callBack = callback
    }

    constructor(data: MutableList<Field>, callback: ListenerUtils.AdapterCall, focusCallback: ListenerUtils.AdapterFocus) : this(data) {
        this.callBack = callback
        this.focusCallBack = focusCallback
        // Only this constructor rebuilds at creation. If product content is already stored,
        // setupProduct(null) injects the product fields but skips factorDetection and any refresh.
        if (FormConstant.productContent != null) {
            setupProduct(null)
        }
    }

    init {
        // until excludes the upper bound, so for current year Y this adds Y-100 through Y+100,
        // which is 201 entries.
        for (i in DateUtil.getCurrentYear() - 100 until DateUtil.getCurrentYear() + 101) {
            yearList.add("" + i)
        }
        for (i in 1..12) {
            monthList.add("" + i)
        }
        // Stable ids come from getItemId, which returns the position itself, so an id follows a
        // slot and not a field when setupProduct inserts rows.
        setHasStableIds(true)
        // Only the data given to the constructor is scanned. Slot areas that appear in later
        // rebuilds do not turn either flag on.
        for (field in data) {
            if (LarkConstant.FORM_SLOT_AREA == field.type) {
                if ("1" == field.params.slotType) {
                    showAddtionalFee = true
                } else if ("2" == field.params.slotType) {
                    showModelParams = true
                }
            }
        }
        // Maps field type to view type. The headline with line and the plain headline get their
        // own rows, the five typed inputs share the input row, and hidden and slot-area fields
        // become a plain line. Every other type uses the picker-style row. Because factorDetection
        // can switch a field's type to hidden and back, the same field can change layout between
        // binds.
        multiTypeDelegate = object : MultiTypeDelegate<Field>() {
            override fun getItemType(t: Field): Int {
                val type = t.type
                return if (type == LarkConstant.FORM_HEARDLINE_WITH_LINE) {
                    ITEM_VIEW_TITLE
                } else if (type == LarkConstant.FORM_HEARDLINE) {
                    ITEM_SECOND_MENU
                } else if (type == LarkConstant.FORM_TEXT
                        || type == LarkConstant.FORM_DECAIMAL
                        || type == LarkConstant.FORM_INTEGER || type == LarkConstant.FORM_PASSWORD
                        || type == LarkConstant.FORM_MULTI_LINE_TEXT) {
                    ITEM_VIEW_INPUT
                } else if (type == LarkConstant.FORM_HIDDEN || type == LarkConstant.FORM_SLOT_AREA) {
                    ITEM_VIEW_LINE
                } else {
                    ITEM_VIEW_NEXT
                }
            }
        }
        // Each view type gets one layout. A plain headline uses item_order_examin, and a headline
        // with line uses item_title.
        multiTypeDelegate
                .registerItemType(ITEM_VIEW_TITLE, R.layout.item_title)
                .registerItemType(ITEM_VIEW_NEXT, R.layout.item_dialog)
                .registerItemType(ITEM_VIEW_INPUT, R.layout.item_input)
                .registerItemType(ITEM_VIEW_LINE, R.layout.item_horizantal_line)
                .registerItemType(ITEM_SECOND_MENU, R.layout.item_order_examin)
    }

    /**
     * Runs for every bind of a recycled holder. It first resets the view state that any type
     * branch may change, then runs the branch for this field's type, then attaches listeners to
     * whichever input boxes the layout has. getView finds nothing when the chosen layout lacks a
     * view, which is why most steps check for null first.
     */
    override fun convert(helper: BaseViewHolder, item: Field) {
        //复用的输入框先移除上次绑定的监听
        for (id in intArrayOf(R.id.edit_value, R.id.edt_mult)) {
            // A recycled row still carries the watcher added for its previous item. Removing it
            // before setText below keeps that earlier item's position from receiving this item's
            // text.
            helper.getView<EditText>(id)?.removeRowTextWatcher()
        }
        //表单标题
        if (helper.getView<View>(R.id.tv_desc) != null)
            helper.setText(R.id.tv_desc, item.name)
        //是否必填
        if (helper.getView<View>(R.id.tv_required) != null) {
            // setGone shows the view when the flag is true and sets it to GONE otherwise, so the
            // marker appears only on required fields.
            helper.setGone(R.id.tv_required, item.required)
        }

        if (helper.getView<View>(R.id.edt_mult) != null) {
            // The multi-line box starts hidden; only the multi-line text branch makes it visible
            // again.
            helper.setGone(R.id.edt_mult, false)
        }
        if (helper.getView<View>(R.id.tv_value) != null) {
            // Picker rows start with empty text, the 请选择 hint and the next arrow. The branches
            // below override these, and the read-only branches remove the arrow.
            helper.setText(R.id.tv_value, "")
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_next)
            val tvValue = helper.getView<TextView>(R.id.tv_value)
            tvValue.hint = "请选择"
            tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        if (helper.getView<View>(R.id.lly_parent) != null) {
            // A read-only field's row ignores clicks. The table and upload branches switch the row
            // back on after this.
            helper.getView<View>(R.id.lly_parent).isClickable = !item.readOnly
            helper.getView<View>(R.id.lly_parent).isEnabled = !item.readOnly
        }

        val type = item.type
        // Each branch handles one field type. The final else covers any other type whose layout
        // has the single-line input.
        if (LarkConstant.FORM_HEARDLINE == type) {
            helper.setText(R.id.tv_hint, item.placeholder)
            // addOnClickListener routes the click to the adapter's item-child click listener, so
            // the host handles these rows and this adapter sets no handler of its own.
            helper.addOnClickListener(R.id.lly_parent)
            //上传图片控件
        } else if (LarkConstant.FORM_OCR == type) {
            val tvValue = helper.getView<TextView>(R.id.tv_value)
            tvValue.hint = item.placeholder
            // A non-String value is read as a list, and only its size is shown; three entries show
            // 已上传(3个文件). A String or null value leaves the text empty.
            if (item.value != null && item.value !is String) {
                helper.setText(R.id.tv_value, "已上传(" + (item.value as ArrayList<*>).size + "个文件)")
            } else {
                helper.setText(R.id.tv_value, "")
            }
            helper.addOnClickListener(R.id.lly_parent)
            //上传图片、文件
        } else if (LarkConstant.FORM_UPLOAG_IMAGE == type
                || LarkConstant.FORM_UPLOAD == type) {
            upLoad(helper, item)
            //文本控件
        } else if (LarkConstant.FORM_TEXT == type) {
            val editText = helper.getView<EditText>(R.id.edit_value)
            // The input type is set on every bind because the same EditText may have served a
            // number or password field for an earlier item.
            editText.inputType = InputType.TYPE_CLASS_TEXT
            if (item.readOnly) {
                editText.isEnabled = false
                val placeholder = item.placeholder
                // A read-only field falls back to the 自动生成 hint when it has no placeholder; an
                // editable one falls back to 请输入 plus the field name.
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "自动生成" else placeholder
            } else {
                editText.isEnabled = true
                val placeholder = item.placeholder
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "请输入" + item.name else placeholder
            }
            editText.visibility = View.VISIBLE
            editText.setText(item.v)
            //多行文本
        } else if (LarkConstant.FORM_MULTI_LINE_TEXT == type) {
            // Only the multi-line box is shown for this type. The edit_value watcher added below
            // is still attached because the view exists in this layout.
            helper.setGone(R.id.edit_value, false)
            val editText = helper.getView<EditText>(R.id.edt_mult)
            editText.visibility = View.VISIBLE
            if (item.readOnly) {
                editText.isEnabled = false
                val placeholder = item.placeholder
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "自动生成" else placeholder
            } else {
                editText.isEnabled = true
                val placeholder = item.placeholder
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "请输入" + item.name else placeholder
            }
            editText.setText(item.v)
            //浮点数
        } else if (LarkConstant.FORM_DECAIMAL == type) {
            val editText = helper.getView<EditText>(R.id.edit_value)
            editText.hint = "请输入" + item.name
            // Combining the decimal flag with the number class gives a numeric keyboard that
            // accepts a decimal point but no sign.
            editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
            if (item.readOnly) {
                editText.isEnabled = false
                val placeholder = item.placeholder
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "自动生成" else placeholder
            } else {
                editText.isEnabled = true
                val placeholder = item.placeholder
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "请输入" + item.name else placeholder
            }
            editText.visibility = View.VISIBLE
            editText.setText(item.v)
            //整形
        } else if (LarkConstant.FORM_INTEGER == type) {
            val editText = helper.getView<EditText>(R.id.edit_value)
            if (item.readOnly) {
                editText.isEnabled = false
                val placeholder = item.placeholder
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "自动生成" else placeholder
            } else {
                editText.isEnabled = true
                val placeholder = item.placeholder
                editText.hint = if (placeholder == null || placeholder.isEmpty()) "请输入" + item.name else placeholder
            }
            // The number class without the decimal or signed flags accepts digits only.
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.visibility = View.VISIBLE
            editText.setText(item.v)
            //密码
        } else if (LarkConstant.FORM_PASSWORD == type) {
            val editText = helper.getView<EditText>(R.id.edit_value)
            editText.hint = item.placeholder
            // The password variation masks the characters. Unlike the other input types, this one
            // uses the raw placeholder with no fallback hint.
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            editText.isEnabled = !item.readOnly
            editText.visibility = View.VISIBLE
            editText.setText(item.v)
            //还款计划
        } else if (LarkConstant.FORM_REPAYMENT_PLAN == type) {
            showRepaymentPlan(helper, item)
            //下拉框(本地数据)
        } else if (LarkConstant.FORM_DROPDOWM == type ||
                LarkConstant.FORM_SELECT == type) {
            showSelect(helper, item)
            //下拉框(远程)
        } else if (LarkConstant.FORM_SELECT_REMOTE == type) {
            showSelectRemote(helper, item)
            //地区控件
        } else if (LarkConstant.FORM_AREA == type) {
            showArea(helper, item)
            //本地地区控件
        } else if (LarkConstant.FORM_LOCAL_AREA == type) {
            // Local area and local select rows only show v and forward the click to the host; this
            // adapter opens no picker for them.
            val tvArea = helper.getView<TextView>(R.id.tv_value)
            tvArea.hint = "请选择"
            helper.setText(R.id.tv_value, item.v)
            helper.addOnClickListener(R.id.lly_parent)
            //下拉框(本地)
        } else if (LarkConstant.FORM_LOCAL_SELECT == type) {
            val tvSelect = helper.getView<TextView>(R.id.tv_value)
            tvSelect.hint = "请选择"
            helper.setText(R.id.tv_value, item.v)
            helper.addOnClickListener(R.id.lly_parent)
            //表格
        } else if (LarkConstant.FORM_TABLE == type) {
            showTable(helper, item)
            //日期控件
        } else if (LarkConstant.FORM_DATE == type) {
            showDate(helper, item)
        } else if (helper.getView<View>(R.id.edit_value) != null) {
            val editText = helper.getView<EditText>(R.id.edit_value)
            editText.hint = item.placeholder
            editText.isEnabled = !item.readOnly
            editText.setText(item.v)
        }

        //设置输入框
        if (helper.getView<View>(R.id.edit_value) != null) {
            // Writes each edit into the field at the holder's current adapter position rather than
            // into the captured item, while the comparison uses the captured item's value. Only
            // text that differs reaches callBack.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        if (item.value != s.toString()) {
                            data[helper.adapterPosition].value = s.toString()
                            callBack?.adapterEditCallback(helper.adapterPosition, s.toString())
                        }
                    }
                }

            }
            helper.getView<EditText>(R.id.edit_value).addRowTextWatcher(watcher)
            // Only gaining focus is reported; losing focus is ignored.
            helper.getView<EditText>(R.id.edit_value).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    if (focusCallBack != null) {
                        focusCallBack!!.focusChange(view, helper.adapterPosition)
                    }
                }
            }
        }
        //多行文本
        if (helper.getView<View>(R.id.edt_mult) != null) {
            // Unlike the single-line watcher, this one updates data only and never calls callBack.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        if (item.value != s.toString()) {
                            data[helper.adapterPosition].value = s.toString()
                        }
                    }
                }

            }
            helper.getView<EditText>(R.id.edt_mult).addRowTextWatcher(watcher)
            helper.getView<EditText>(R.id.edt_mult).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    if (focusCallBack != null) {
                        focusCallBack!!.focusChange(view, helper.adapterPosition)
                    }
                }
            }
        }

    }

    //下拉列表
    private fun showSelect(helper: BaseViewHolder, item: Field) {
        // A read-only select loses the arrow and its hint is cleared. Either branch's hint is then
        // replaced by the field's placeholder below.
        if (item.readOnly) {
            val tvSelect = helper.getView<TextView>(R.id.tv_value)
            tvSelect.hint = ""
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_next)
            val tvSelect = helper.getView<TextView>(R.id.tv_value)
            tvSelect.hint = "请选择"
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        // Shows the name of the option whose id equals v. With no match the text stays empty, as
        // convert left it; if several options share the id, the last one wins.
        item.options.forEach {
            if (item.v == it.id) {
                helper.setText(R.id.tv_value, it.name)
            }
        }
        val tvSelect = helper.getView<TextView>(R.id.tv_value)
        tvSelect.hint = item.placeholder
        // Click handling goes to SelectClickListener, which receives this adapter, the field and
        // the holder.
        helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener(SelectClickListener(this, item, helper))
    }

    /**
     * Fetches the product by id. On a non-null response it stores the content in
     * FormConstant.productContent, which the other product steps read, and rebuilds the list. The
     * holder's position at response time is passed on so factorDetection runs after the rebuild.
     */
    internal fun requestProductDetail(helper: BaseViewHolder, item: Field, productId: String) {
        rxManager.addObserver(RetrofitManager.getInstance().sendRequest(RetrofitManager.getInstance()
                .createService(LarkService::class.java).queryProductDetail(productId),
                object : RxObserverListener<ProductDetailResponse?>() {

                    override fun onSuccess(result: ProductDetailResponse?) {
                        if (result != null) {
                            FormConstant.productContent = result.content
                            setupProduct(helper.adapterPosition)
                        }
                    }

                }))
    }

    /**
     * Requires FormConstant.productContent to be non-null, since setFinance dereferences it with
     * !!. The order matters: resetContent strips earlier injections, the finance and placeholder
     * steps work on what remains, and fee and parameter fields are appended last. data is cleared
     * and refilled in place, so the base adapter keeps the same list object. With a null position
     * no refresh is triggered here.
     */
    internal fun setupProduct(position: Int?) {
        val newData = resetContent()

        setFinance(newData)
        setPlaceholder(newData)
        if (showAddtionalFee) {
            setAdditionalFee(newData)
        }
        if (showModelParams) {
            setModelParams(newData)
        }

        data.clear()
        data.addAll(newData)
        if (position != null) {
            factorDetection(position)
        }
    }

    /**
     * Copies data without the ids in extraIdList and resets the vehicle price, down-payment ratio
     * and monthly interest rate placeholders to 请输入. The filter keeps the same Field objects, so
     * the placeholder change is visible through data as well.
     */
    private fun resetContent(): ArrayList<Field> {
        val newData = ArrayList<Field>()
        if (extraIdList.size > 0) {
            newData.addAll(data.filter { !extraIdList.contains(it.id) })
        } else {
            newData.addAll(data)
        }

        val index = newData.indexOfFirst { it.id == LarkConstant.ORDER_VEHICLEPRICE }
        if (index >= 0) {
            newData[index].placeholder = "请输入"
        }
        val index1 = newData.indexOfFirst { it.id == LarkConstant.ORDER_DOWNPAYRATIO }
        if (index1 >= 0) {
            newData[index1].placeholder = "请输入"
        }
        val index2 = newData.indexOfFirst { it.id == LarkConstant.ORDER_MONTHINTERESTRATE }
        if (index2 >= 0) {
            newData[index2].placeholder = "请输入"
        }
        return newData
    }

    private fun setFinance(newData: ArrayList<Field>) {
        // For each of GPS, premium and purchase tax that is present, inserts a select field at
        // that field's index, pushing it down one place. If GPS sits at index 5, order_MeltGps
        // takes 5 and GPS moves to 6. Each index is looked up after the earlier insertions. A
        // false product flag gives the inserted field value 0 and its first boolean true; a true
        // flag gives an empty value and false.
        val index = newData.indexOfFirst { it.id == LarkConstant.ORDER_APPOINT_GPS }
        if (index >= 0) {
            if (FormConstant.productContent!!.isIfMeltGps) {
                addFieldToList(index, EntityHelper.getAddFinanceField("order_MeltGps", "GPS" + LarkConstant.IF_MELT,
                        "", false, false, LarkConstant.FORM_SELECT), newData)
            } else {
                addFieldToList(index, EntityHelper.getAddFinanceField("order_MeltGps", "GPS" + LarkConstant.IF_MELT,
                        "0", true, false, LarkConstant.FORM_SELECT), newData)
            }
        }
        val index2 = newData.indexOfFirst { it.id == LarkConstant.ORDER_PREMIUM }
        if (index2 >= 0) {
            if (FormConstant.productContent!!.isIfMeltPremium) {
                addFieldToList(index2, EntityHelper.getAddFinanceField("order_MeltPremium", "保险费用" + LarkConstant.IF_MELT,
                        "", false, false, LarkConstant.FORM_SELECT), newData)
            } else {
                addFieldToList(index2, EntityHelper.getAddFinanceField("order_MeltPremium", "保险费用" + LarkConstant.IF_MELT,
                        "0", true, false, LarkConstant.FORM_SELECT), newData)
            }
        }
        val index3 = newData.indexOfFirst { it.id == LarkConstant.ORDER_PURCHASE_TAX }
        if (index3 >= 0) {
            if (FormConstant.productContent!!.isIfSetPurchaseTax) {
                addFieldToList(index3, EntityHelper.getAddFinanceField("order_MeltPurchaseTax", "购置税" + LarkConstant.IF_MELT,
                        "", false, false, LarkConstant.FORM_SELECT), newData)
            } else {
                addFieldToList(index3, EntityHelper.getAddFinanceField("order_MeltPurchaseTax", "购置税" + LarkConstant.IF_MELT,
                        "0", true, false, LarkConstant.FORM_SELECT), newData)
            }
        }
    }

    private fun setPlaceholder(newData: ArrayList<Field>) {
        val index = newData.indexOfFirst { it.id == LarkConstant.ORDER_VEHICLEPRICE }
        if (index >= 0) {
            // The placeholder shows the product's range: bounds 50000 and 300000 give
            // 请输入50000-300000. A null bound is concatenated as the text null.
            newData[index].placeholder = "请输入" + FormConstant.productContent?.vehiclePriceLow + "-" + FormConstant.productContent?.vehiclePriceHigh
        }
        val index1 = newData.indexOfFirst { it.id == LarkConstant.ORDER_DOWNPAYRATIO }
        if (index1 >= 0) {
            newData[index1].placeholder = "请输入" + FormConstant.productContent?.downpayStartRate + "-" + FormConstant.productContent?.downpayEndRate
        }
        val index2 = newData.indexOfFirst { it.id == LarkConstant.ORDER_MONTHINTERESTRATE }
        if (index2 >= 0) {
            newData[index2].placeholder = "请输入" + FormConstant.productContent?.interestRateLow + "-" + FormConstant.productContent?.interestRateHigh
        }
    }

    /**
     * Inserts only when no field with the same id is present. The melt fields from setFinance are
     * not in extraIdList, so they survive resetContent, and this check keeps later rebuilds from
     * adding them twice. An index equal to newData.size appends.
     */
    private fun addFieldToList(index: Int, field: Field, newData: ArrayList<Field>) {
        var isAdd = true
        newData.forEach {
            if (it.id == field.id)
                isAdd = false
        }
        if (isAdd && index >= 0) {
            newData.add(index, field)
        }
    }

    private fun setAdditionalFee(newData: ArrayList<Field>) {
        // For each appointed fee, records both ids in extraIdList so the next resetContent removes
        // them, then appends a melt select and an amount input. For fee code A with feeType 1, the
        // list gains order_meltA and then order_A, named with (元); any other feeType uses (%).
        val list = EntityHelper.getAppointFeeList(FormConstant.productContent!!.appointFee)
        list.forEach {
            extraIdList.add("order_" + it.feeCode)
            extraIdList.add("order_melt" + it.feeCode)
            val field: Field
            // A fused fee gets value 0 and its first boolean true on the melt select; any other
            // fee gets an empty value and false, the same pattern as setFinance.
            if (it.isFuse) {
                field = EntityHelper.getAddFinanceField("order_melt" + it.feeCode, it.feeName + LarkConstant.IF_MELT,
                        "0", true, false, LarkConstant.FORM_SELECT)
                addFieldToList(newData.size, field, newData)
            } else {
                field = EntityHelper.getAddFinanceField("order_melt" + it.feeCode, it.feeName + LarkConstant.IF_MELT,
                        "", false, false, LarkConstant.FORM_SELECT)
                addFieldToList(newData.size, field, newData)
            }

            val name: String
            if (it.feeType == 1) {
                name = it.feeName + "(元)"
            } else {
                name = it.feeName + "(%)"
            }

            val field2 = EntityHelper.getAddFinanceField("order_" + it.feeCode, name,
                    "", false, false, LarkConstant.FORM_DECAIMAL)
            addFieldToList(newData.size, field2, newData)
        }
    }

    private fun setModelParams(newData: ArrayList<Field>) {
        // Each calculation parameter becomes a text field whose id is its calculateParamValue. It
        // is appended with its second boolean true, and its id goes into extraIdList for removal
        // on the next rebuild. A null or empty list adds nothing.
        if (FormConstant.productContent?.calculateParams != null && FormConstant.productContent?.calculateParams!!.size > 0) {
            FormConstant.productContent?.calculateParams!!.forEach {
                extraIdList.add(it.calculateParamValue)
                val field = EntityHelper.getAddFinanceField(it.calculateParamValue, it.calculateParamName,
                        "", false, true, LarkConstant.FORM_TEXT)
                addFieldToList(newData.size, field, newData)
            }
        }
    }

    private fun showArea(helper: BaseViewHolder, item: Field) {
        val tvArea = helper.getView<TextView>(R.id.tv_value)
        // The placeholder hint is replaced by either branch below.
        tvArea.hint = item.placeholder
        if (item.readOnly) {
            val tvArea = helper.getView<TextView>(R.id.tv_value)
            tvArea.hint = ""
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_next)
            val tvArea = helper.getView<TextView>(R.id.tv_value)
            tvArea.hint = "请选择"
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        var result = ""
        // A non-String value is read as a list of strings joined with no separator, so a, b and c
        // give abc. A String value leaves the text as convert reset it.
        if (item.value !is String) {
            (item.value as ArrayList<*>).forEach {
                result += it as String
            }
            helper.setText(R.id.tv_value, result)
        }
        // AreaClickListener receives this adapter, the field and the holder.
        helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener(AreaClickListener(this, item, helper))
    }

    private fun showDate(helper: BaseViewHolder, item: Field) {
        val tvValue = helper.getView<TextView>(R.id.tv_value)
        tvValue.hint = item.placeholder
        // The text is v. The placeholder hint is replaced by 请选择 or cleared in the branches below,
        // and DateClickListener receives the adapter, field and holder.
        helper.setText(R.id.tv_value, item.v)
        if (item.readOnly) {
            val tvArea = helper.getView<TextView>(R.id.tv_value)
            tvArea.hint = ""
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_next)
            val tvArea = helper.getView<TextView>(R.id.tv_value)
            tvArea.hint = "请选择"
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener(DateClickListener(this, item, helper))
    }

    //远程下拉列表
    private fun showSelectRemote(helper: BaseViewHolder, item: Field) {
        val tvSelectRemote = helper.getView<TextView>(R.id.tv_value)
        tvSelectRemote.hint = item.placeholder
        if (item.readOnly) {
            val tvSelectRemote = helper.getView<TextView>(R.id.tv_value)
            tvSelectRemote.hint = ""
            tvSelectRemote.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_next)
            val tvSelectRemote = helper.getView<TextView>(R.id.tv_value)
            tvSelectRemote.hint = "请选择"
            tvSelectRemote.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        // A remote select depends on the field named by params.sourceId, searched across every
        // form in FormConstant.formDetailList. If several fields match, the last one found is
        // used.
        val pms = item.params
        var sourceField: Field? = null
        var url = ""
        FormConstant.formDetailList.forEach { (_, form) ->
            form.fields.forEach {
                if (it.id == pms.sourceId) {
                    sourceField = it
                }
            }
        }
        // With a non-empty source, the URL is the formatted apiUrl with the source's v appended
        // directly, with no separator added. The label for v comes from the cached
        // selectRemoteList when one exists; otherwise it is fetched without a dialog.
        if (sourceField != null) {
            if (sourceField!!.v.isNotEmpty()) {
                url = FormatUtils.getFormatUrl(pms.apiUrl) + sourceField!!.v
                if (item.v.isNotEmpty()) {
                    if (item.selectRemoteList != null && item.selectRemoteList!!.size > 0) {
                        for (content in item.selectRemoteList!!) {
                            if (content.value == item.v) {
                                helper.setText(R.id.tv_value, content.label)
                            }
                        }
                    } else {
                        requestSelectRemote(helper, item, url, false)
                    }
                }
            } else {
                // An empty source clears this field's stored value and text, so the dependent
                // field is blank whenever its source is.
                data[helper.adapterPosition].value = ""
                helper.setText(R.id.tv_value, "")
            }
        }
        // sourceField's v is read when the row is clicked, but url was built at bind time, so the
        // request uses the source value from the last bind.
        helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (sourceField == null) {
                    ToastHelper.getInstance().show("参数错误")
                } else if (sourceField!!.v.isEmpty()) {
                    ToastHelper.getInstance().show("请选择" + sourceField!!.name)
                } else {
                    // With remoteQuery, the search screen opens for a result, carrying the
                    // position and url; mContext must be an Activity because it is cast. Otherwise
                    // the options are fetched and shown in a wheel dialog.
                    if (pms.remoteQuery) {
                        val intent = Intent(mContext, CommonSearchActivity::class.java)
                        intent.putExtra(LarkConstant.SELECT_REMOTE_POSITION, helper.adapterPosition)
                        intent.putExtra(LarkConstant.SELECT_REMOTE_URL, url)
                        (mContext as Activity).startActivityForResult(intent, LarkConstant.REQUEST_CODE)
                    } else {
                        requestSelectRemote(helper, item, url, true)
                    }
                }
            }
        })

    }

    /**
     * Queries url with an empty second argument. With showDialog false it only sets the label
     * whose value equals v, or null text when none matches; with true it opens the picker. An
     * empty url shows 请求失败 and sends no request.
     */
    private fun requestSelectRemote(helper: BaseViewHolder, item: Field, url: String, showDialog: Boolean) {
        if (url.isEmpty()) {
            ToastHelper.getInstance().show("请求失败")
        } else {
            rxManager.addObserver(RetrofitManager.getInstance().sendRequest(RetrofitManager.getInstance()
                    .createService(LarkService::class.java).querySelectRemote(url, ""),
                    object : RxObserverListener<SelectRemoteResponse?>() {

                        override fun onSuccess(result: SelectRemoteResponse?) {
                            if (result != null) {
                                if (!showDialog) {
                                    val selectRemote: SelectRemoteContent? = result.content.find { it.value == item.v }
                                    helper.setText(R.id.tv_value, selectRemote?.label)
                                } else {
                                    selectRemoteWheelView(helper, result, item)
                                }
                            }
                        }

                    }))
        }

    }

    /**
     * Caches the fetched options on the field so later binds can label v without a request, then
     * shows their labels in a single wheel starting at the first entry. Confirming stores the
     * chosen option's value, not its label, at the holder's position and reruns factorDetection,
     * which refreshes every row.
     */
    private fun selectRemoteWheelView(helper: BaseViewHolder, result: SelectRemoteResponse, item: Field) {
        if (item.selectRemoteList == null) {
            item.selectRemoteList = ArrayList()
        } else {
            item.selectRemoteList!!.clear()
        }
        item.selectRemoteList!!.addAll(result.content)
        val list = result.content.map { it.label }
        SingleWheelViewDialog.DialogBuilder(mContext).setAdapter(SimpleWheelViewAdapter(list))
                .setSelection(0)
                .addOnButtonClickListener(object : SingleWheelViewDialog.OnButtonClickListener {
                    override fun onAsureClick(pos: Int, im: String) {
                        data[helper.adapterPosition].value = result.content[pos].value
                        factorDetection(helper.adapterPosition)
                    }

                    override fun onCancelClick() {

                    }

                })
                .create()
    }

    private fun showTable(helper: BaseViewHolder, item: Field) {
        // Table rows stay clickable even when read-only, overriding convert.
        helper.getView<View>(R.id.lly_parent).isClickable = true
        helper.getView<View>(R.id.lly_parent).isEnabled = true
        // The hint reads 未填写 for an empty value or an empty list and 已填写 for a non-empty list; any
        // other value keeps the earlier hint.
        if (item.valueIsEmpty()) {
            val tvValue = helper.getView<TextView>(R.id.tv_value)
            tvValue.hint = "未填写"
        } else if (item.value is ArrayList<*>) {
            if ((item.value as ArrayList<*>).isEmpty()) {
                val tvValue = helper.getView<TextView>(R.id.tv_value)
                tvValue.hint = "未填写"
            } else {
                val tvValue = helper.getView<TextView>(R.id.tv_value)
                tvValue.hint = "已填写"
            }
        }
        // Opens TableFormActivity for a result, passing the position as a string together with the
        // whole field.
        helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (mContext as Activity).startActivityForResult(Intent(mContext, TableFormActivity::class.java)
                        .putExtra(LarkConstant.RESULT_POSITION, helper.adapterPosition.toString())
                        .putExtra(LarkConstant.RESULT_BEAN, item),
                        LarkConstant.REQUEST_CODE)
            }

        })
    }

    //还款计划
    private fun showRepaymentPlan(helper: BaseViewHolder, item: Field) {
        // The plan screen opens only after FormConstant.calculateFinanceResponse has been set.
        // Before that, editable rows show a prompt and read-only rows do nothing on click.
        val tvValue = helper.getView<TextView>(R.id.tv_value)
        tvValue.hint = ""
        helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (FormConstant.calculateFinanceResponse != null) {
                    val intent = Intent(mContext, RepaymentPlanActivity::class.java)
                    (mContext as Activity).startActivity(intent)
                } else {
                    if (!item.readOnly)
                        ToastHelper.getInstance().show("请先计算融资额")
                }
            }

        })
    }

    private fun upLoad(helper: BaseViewHolder, item: Field) {
        // Upload rows stay clickable even when read-only; the read-only flag is passed to
        // UploadPhotoActivity instead.
        helper.getView<View>(R.id.lly_parent).isClickable = true
        helper.getView<View>(R.id.lly_parent).isEnabled = true
        val tvValue = helper.getView<TextView>(R.id.tv_value)
        tvValue.hint = item.placeholder
        // A non-String value is a list: a non-empty list shows 已上传 and an empty one shows empty
        // text.
        if (item.value !is String) {
            if ((item.value as ArrayList<*>).size > 0) {
                helper.setText(R.id.tv_value, "已上传")
            } else {
                helper.setText(R.id.tv_value, "")
            }
        }
        helper.getView<ConstraintLayout>(R.id.lly_parent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(mContext, UploadPhotoActivity::class.java)
                        .putExtra(LarkConstant.READ_ONLY, item.readOnly)
                        .putExtra(LarkConstant.RESULT_POSITION, helper.adapterPosition.toString())
                        .putExtra(LarkConstant.PHOTO_MULTIPLE, item.params.multiple)
                // The current list goes with the intent only when it is non-empty, along with the
                // position as a string and the multiple flag from params.
                if (item.value != null && item.value !is String && (item.value as ArrayList<*>).size > 0) {
                    intent.putExtra(LarkConstant.PHOTO_URL_LIST, item.value as ArrayList<*>)
                }
                (mContext as Activity).startActivityForResult(intent, LarkConstant.REQUEST_CODE)
            }
        })
    }

    //因子侦测
    internal fun factorDetection(position: Int?) {
        // For each field, the four expressions in params have each {id} token replaced by that
        // field's v, or by 0 when v is empty. Ids are drawn from this list first, then from
        // FormConstant.formFieldList, then from every form in formDetailList, so an id found here
        // takes its value from here. A formula {a}*{b} with a=2 and b empty becomes 2*0.
        data.forEach {
            var calculateResult = it.params.formula
            var showResult = it.params.showFactor
            var readResult = it.params.readonlyFactor
            var requireResult = it.params.requireFactor
            // The inner it shadows the outer one. This loop reads the other fields, while the
            // outer it is the field being updated.
            data.forEach {
                if (it.v.isEmpty()) {
                    calculateResult = calculateResult.replace("{" + it.id + "}", "0")
                    showResult = showResult.replace("{" + it.id + "}", "0")
                    readResult = readResult.replace("{" + it.id + "}", "0")
                    requireResult = requireResult.replace("{" + it.id + "}", "0")
                } else {
                    calculateResult = calculateResult.replace("{" + it.id + "}", it.v)
                    showResult = showResult.replace("{" + it.id + "}", it.v)
                    readResult = readResult.replace("{" + it.id + "}", it.v)
                    requireResult = requireResult.replace("{" + it.id + "}", it.v)
                }
            }

            FormConstant.formFieldList.forEach {
                if (it.v.isEmpty()) {
                    calculateResult = calculateResult.replace("{" + it.id + "}", "0")
                    showResult = showResult.replace("{" + it.id + "}", "0")
                    readResult = readResult.replace("{" + it.id + "}", "0")
                    requireResult = requireResult.replace("{" + it.id + "}", "0")
                } else {
                    calculateResult = calculateResult.replace("{" + it.id + "}", it.v)
                    showResult = showResult.replace("{" + it.id + "}", it.v)
                    readResult = readResult.replace("{" + it.id + "}", it.v)
                    requireResult = requireResult.replace("{" + it.id + "}", it.v)
                }
            }

            FormConstant.formDetailList.forEach { (_, form) ->
                form.fields.forEach {
                    if (it.v.isEmpty()) {
                        calculateResult = calculateResult.replace("{" + it.id + "}", "0")
                        showResult = showResult.replace("{" + it.id + "}", "0")
                        readResult = readResult.replace("{" + it.id + "}", "0")
                        requireResult = requireResult.replace("{" + it.id + "}", "0")
                    } else {
                        calculateResult = calculateResult.replace("{" + it.id + "}", it.v)
                        showResult = showResult.replace("{" + it.id + "}", it.v)
                        readResult = readResult.replace("{" + it.id + "}", it.v)
                        requireResult = requireResult.replace("{" + it.id + "}", it.v)
                    }
                }
            }

            // Each field has its own try, so an expression that throws skips only that field's
            // remaining steps and the loop moves on.
            try {
                if (calculateResult.isNotEmpty()) {
                    // The formula result becomes the field's value as text, with NaN and Infinity
                    // removed from it, so a result printed as Infinity becomes empty text.
                    it.value = ScriptUtil.eval(calculateResult).toString().replace("NaN", "").replace("Infinity", "")
                }
                if (showResult.isNotEmpty()) {
                    val result = ScriptUtil.eval(showResult)
                    // true restores originType and false switches the type to hidden. originType
                    // is saved from the current type the first time either happens, so the
                    // original type survives repeated hiding. Results that are not Boolean change
                    // nothing.
                    if (result is Boolean) {
                        if (result) {
                            if (it.originType == null || it.originType.isEmpty()) {
                                it.originType = it.type
                            }
                            it.type = it.originType
                        } else {
                            if (it.originType == null || it.originType.isEmpty()) {
                                it.originType = it.type
                            }
                            it.type = LarkConstant.FORM_HIDDEN
                        }
                    }
                }
                if (readResult.isNotEmpty()) {
                    val result = ScriptUtil.eval(readResult)
                    if (result is Boolean) {
                        // Only Boolean results update readOnly or required; any other result
                        // leaves the flag as it was.
                        it.readOnly = result
                    }
                }
                if (requireResult.isNotEmpty()) {
                    val result = ScriptUtil.eval(requireResult)
                    if (result is Boolean) {
                        it.required = result
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A full refresh is used because types, and so layouts, as well as values and flags may
        // have changed on any row.
        notifyDataSetChanged()
    }

    /**
     * Returns the position as the id, which pairs with setHasStableIds(true) in init, so ids
     * follow positions rather than fields.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
