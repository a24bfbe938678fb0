/*
 * Displays a vehicle maintenance query result that an earlier screen passes in as a serialized
 * MaintenanceBean intent extra. onCreate calls setUpView, which ends the screen at once if the
 * extra is missing. Otherwise it stores the bean in data and fills the header fields. It then
 * fills eight status rows, each HTML with a grey label and a dark value (the FROM_HTML_MODE_LEGACY
 * overload on API 24 and up, the one-argument fromHtml below that). Finally it calls initList,
 * which reads the same data to fill the repair record list. The back icon's clicks reach rxClick,
 * which closes the activity.
 */
package cn.telroto.lark.activityinquire

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.listview.RecyclerViewForScrollView
import cn.telroto.baselibrary.utils.ToastHelper
import cn.telroto.lark.R
import cn.telroto.lark.adapter.MaintenanceReportRecordAdapter
import cn.telroto.lark.bean.MaintenanceBean
import cn.telroto.lark.utils.LarkConstant

/**
 * Every findViewById result is cast with a non-null `as`, so the layout must hold each id used
 * here, or the cast throws.
 */
class MaintenanceReportActivity : BaseActivity() {

    /**
     * Assigned only in setUpView after the extra is found; initList reads it, so reading it before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var data: MaintenanceBean
    /**
     * 绑定布局
     */
    override fun getLayoutResourceId(): Int {
        // The layout behind this id must contain every view id that setUpView and initList look
        // up.
        return R.layout.activity_maintenance_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the base class setup is done before setUpView looks up any
        // views.
        super.onCreate(savedInstanceState)
        setUpView()
    }
    /**
     * The order of steps matters: data must be assigned before any header, status or list code
     * reads it.
     */
    private fun setUpView(){
        //1.获取intent里的bean
        if(intent.getSerializableExtra(LarkConstant.RESULT_BEAN) ==null){
            // With no bean there is nothing to show, so a warning toast is shown and the activity
            // closes.
            ToastHelper.getInstance().showWarmToast("请到电脑上查看")
            finish()
            // Returning here keeps the rest of the method from touching data, which stays
            // unassigned on this path.
            return
        }
        // The extra is read a second time and cast directly, so it must be a MaintenanceBean.
        data=intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as MaintenanceBean
        //2.首部填充
        ( findViewById(R.id.tv_title) as TextView).text="维修保养查询结果"
        // When toolBody is null the VIN and engine views keep whatever text the layout gives them;
        // the other header fields are filled either way.
        if(data.toolBody!=null){
            (findViewById(R.id.tv_vin) as TextView).text=data.toolBody.params.vin
            (findViewById(R.id.tv_code) as TextView).text=data.toolBody.params.engine
        }
        (findViewById(R.id.tv_name) as TextView).text=data.seriesName
        (findViewById(R.id.tv_update_date) as TextView).text=data.createtime
        (findViewById(R.id.tv_company) as TextView).text=data.maker
        (findViewById(R.id.tv_last_enter_date) as TextView).text=data.last_time_to_shop
        (findViewById(R.id.tv_last_enter_distance) as TextView).text="${data.total_mileageStatus}"
        (findViewById(R.id.tv_average_distance) as TextView).text="${data.overview.avg_mileageStatus}"

        //3.颜值区
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (findViewById(R.id.tv_framestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.frameStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.frameStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
            (findViewById(R.id.tv_appearancestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.appearanceStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.appearanceStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
            (findViewById(R.id.tv_airbagstatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.airbagStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.airbagStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
            (findViewById(R.id.tv_enginestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.engineStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.engineStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
            (findViewById(R.id.tv_firestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.fireStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.fireStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
            (findViewById(R.id.tv_waterSsatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.waterStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.waterStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
            (findViewById(R.id.tv_recallstatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.recallStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.recallStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
            (findViewById(R.id.tv_mileagestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.mileageStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.mileageStatus.is_exception}</font>", Html.FROM_HTML_MODE_LEGACY)
        }
        else{
            (findViewById(R.id.tv_framestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.frameStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.frameStatus.is_exception}</font>")
            (findViewById(R.id.tv_appearancestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.appearanceStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.appearanceStatus.is_exception}</font>")
            (findViewById(R.id.tv_airbagstatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.airbagStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.airbagStatus.is_exception}</font>")
            (findViewById(R.id.tv_enginestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.engineStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.engineStatus.is_exception}</font>")
            (findViewById(R.id.tv_firestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.fireStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.fireStatus.is_exception}</font>")
            (findViewById(R.id.tv_waterSsatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.waterStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.waterStatus.is_exception}</font>")
            (findViewById(R.id.tv_recallstatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.recallStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.recallStatus.is_exception}</font>")
            (findViewById(R.id.tv_mileagestatus) as TextView).text= Html.fromHtml("<font color=\"#999999\">${data.overview.mileageStatus.label}："+
                    "</font><font color=\"#333333\">${data.overview.mileageStatus.is_exception}</font>")
        }

        //4。列表
        initList()

        (findViewById(R.id.iv_back) as ImageView).setOnClickListener(this)


    }


    /**
     * Uses data, so it is only called from setUpView after the bean is stored.
     */
    private fun initList(){
        // The adapter gets the record list as it is, so an empty list just shows no rows.
        var adapter= MaintenanceReportRecordAdapter(data.normalRepairRecords)
        (findViewById(R.id.recyclerview_record) as RecyclerViewForScrollView).adapter=adapter
        (findViewById(R.id.recyclerview_record) as RecyclerViewForScrollView).isNestedScrollingEnabled=false
    }








    /**
     * Handles clicks from views that registered this activity as their listener; only the back
     * icon does so here.
     */
    override fun rxClick(v: View?) {
        // The view parameter is nullable, so a null view or an unknown id matches no branch and
        // nothing happens.
        when(v?.id){
            R.id.iv_back->{
                // Closing here returns the user to the screen that started this one.
                finish()
            }
        }
    }
}
