/*
 * Lets the user pick a vehicle in three steps (brand, then series, then model) and returns the
 * chosen model, brand, series and the incoming position to the calling activity. The presenter
 * loads each level, and its success callbacks fill lists that this activity shares with three
 * adapters. Picking a brand slides in the series panel part-way and requests its series. Picking a
 * series widens that panel, slides in the model panel and requests models, and picking a model
 * finishes with a result. Panels move by animating negative right margins, two flags track which
 * panels are open, and Back closes panels before leaving.
 */
package cn.telroto.lark.activityinquire;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telroto.baselibrary.base.BaseMVPActivity;
import cn.telroto.baselibrary.utils.DisplayUtil;
import cn.telroto.lark.R;
import cn.telroto.lark.adapter.VehicleBrandExpandableListViewAdapter;
import cn.telroto.lark.adapter.VehicleModelListViewAdapter;
import cn.telroto.lark.adapter.VehicleSeriesExpandableListAdapter;
import cn.telroto.lark.bean.BrandBean;
import cn.telroto.lark.bean.ModelBean;
import cn.telroto.lark.bean.SeriesBean;
import cn.telroto.lark.bean.VehicleSeriesGroupItem;
import cn.telroto.lark.contract.SearchVehicleBrandContract;
import cn.telroto.lark.model.SearchVehicleBrandModel;
import cn.telroto.lark.presenter.SearchVehicleBrandPresenter;
import cn.telroto.lark.utils.LarkConstant;
import cn.telroto.lark.widget.SlideSelectLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchVehicleBrandActivity extends BaseMVPActivity<SearchVehicleBrandPresenter, SearchVehicleBrandModel>
        implements SearchVehicleBrandContract.View{

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search_vehicle_brand;
    }

    private ImageView backImageView;
    private ImageView iconImageView;
    private LinearLayout seriesLayout;
    private LinearLayout modelLayout;

    private TextView brandNameTextView;
    private TextView seriesNameTextView;

    private ListView modelListView;

    private ExpandableListView expandableListView;
    private ExpandableListView seriesExpandableListView;

    private VehicleBrandExpandableListViewAdapter expandableListViewAdapter;
    private VehicleSeriesExpandableListAdapter seriesExpandableListViewAdapter;
    private VehicleModelListViewAdapter modelListViewAdapter;

    private SlideSelectLayout slideSelectLayout;

    /**
     * 是否正在显示车系选择界面
     */
    private boolean isSeriesPopShowing;

    /**
     * 是否正在显示车型选择界面
     */
    private boolean isModelPopShowing;

    /**
     * Replaced rather than changed in getBrandSuccess, so the new map has to be handed to the
     * adapter with setNewData. seriesList and modelList below are instead changed in place and
     * must keep their identity, because their adapters hold the same list objects.
     */
    private Map<String,List<BrandBean.ContentBean>> vehicleMap;
    private ArrayList<VehicleSeriesGroupItem> seriesList;
    private ArrayList<ModelBean.ContentBean> modelList;

    /** 选择的品牌 */
    private BrandBean.ContentBean brandBean;
    /** 选择的车系 */
    private SeriesBean.ContentBean seriesBean;
    /** 传入的位置，选择完成后原样返回 */
    private int mPosition;

    @Override
    protected void setUpView() {
        // These lists are passed to the adapters built in setUpData, so they have to exist before
        // it runs.
        seriesList = new ArrayList<>();
        modelList = new ArrayList<>();
        vehicleMap = new HashMap<>();

        // Defaults to 0 when the caller sends no position.
        mPosition = getIntent().getIntExtra(LarkConstant.INSTANCE.getPOSITION(), 0);

    }

    @Override
    protected void setUpData() {
        backImageView = findViewById(R.id.back_imageview);
        iconImageView = findViewById(R.id.icon_imageview);

        seriesLayout = findViewById(R.id.series_layout);
        modelLayout = findViewById(R.id.model_layout);

        brandNameTextView = findViewById(R.id.brand_name_textview);
        seriesNameTextView = findViewById(R.id.series_name_textview);

        modelListView = findViewById(R.id.model_listview);

        expandableListView = findViewById(R.id.expandablelistview);
        seriesExpandableListView = findViewById(R.id.series_expandablelistview);
        slideSelectLayout = findViewById(R.id.slide_select_layout);

        // Integer math: on a 1080-pixel window the series panel gets 1080/4*3 = 810 pixels and the
        // model panel 540.
        int seriesWidth = DisplayUtil.getWindowWidth(this) / 4*3;
        int modelWidth = DisplayUtil.getWindowWidth(this)/2;

        // Each panel gets its width and a right margin of minus that width. The animators later
        // move this same margin, where minus the width is the starting hidden state and 0 the
        // fully shown one.
        seriesLayout.getLayoutParams().width = seriesWidth;
        modelLayout.getLayoutParams().width = modelWidth;

        ((RelativeLayout.LayoutParams)seriesLayout.getLayoutParams()).setMargins(0,0,-seriesWidth,0);
        ((RelativeLayout.LayoutParams)modelLayout.getLayoutParams()).setMargins(0,0,-modelWidth,0);

        seriesLayout.requestLayout();
        modelLayout.requestLayout();

        String[] sections = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                "V", "W", "X", "Y", "Z"};
        slideSelectLayout.setList(Arrays.asList(sections));
        slideSelectLayout.setOnSlideListener(new SlideSelectLayout.OnSlideListener() {
            @Override
            public void onSlide(String selectItem) {

                //根据选中的索引号指定分组
                int selectPosition = expandableListViewAdapter.getSelectPosition(selectItem);
                //通过Listview提供的函数，实现列表跳转
                if (selectPosition != -1) {
                    expandableListView.setSelectedGroup(selectPosition);
                }
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {

            }
        });

        slideSelectLayout.init();



        expandableListViewAdapter = new VehicleBrandExpandableListViewAdapter(this, R.layout.item_vehicle_model_listview,
                R.layout.item_vehicle_brand_expandablelistview_child,
                vehicleMap);
        expandableListViewAdapter.setOnItemClickListener((groupPosition, childPosition, result) -> {
            // Opens the series panel only the first time a brand is picked; later picks only
            // reload the series list inside the open panel and empty the model list, whose models
            // belong to the old brand's series.
            if (!isSeriesPopShowing){
                showSeriesPop(false,isModelPopShowing);
            }
            brandBean = result;
            modelList.clear();
            modelListViewAdapter.notifyDataSetChanged();
            // The reply arrives in getSeriesSuccess, which rebuilds seriesList.
            mPresenter.getSeries(String.valueOf(result.getBrandId()));
            brandNameTextView.setText(result.getBrandName());
        });
        expandableListView.setAdapter(expandableListViewAdapter);

        seriesExpandableListViewAdapter = new VehicleSeriesExpandableListAdapter(this, R.layout.item_vehicle_model_listview,
                R.layout.item_vehicle_brand_expandablelistview_child,
                seriesList);
        seriesExpandableListViewAdapter.setOnItemClickListener((groupPosition, childPosition, result) -> {
            // Resets the selection state of the whole list through the presenter, then marks the
            // clicked series.
            mPresenter.resetSelect(seriesList,false);

            result.setSelect(true);
            seriesExpandableListViewAdapter.notifyDataSetChanged();

            // Groups are expanded again after the refresh; with group clicks consumed below, the
            // list stays open.
            for(int i = 0; i < seriesExpandableListViewAdapter.getGroupCount(); i++)
            {
                seriesExpandableListView.expandGroup(i);
            }

            // The first series pick widens the series panel (isShowModel true) and slides the
            // model panel in; later picks only reload models. showSeriesPop runs first so it reads
            // isModelPopShowing before showModelPop flips it.
            if (!isModelPopShowing){
                showSeriesPop(true,isModelPopShowing);
                showModelPop();
            }

            seriesBean = result;
            // Requests models for the series with the two other arguments empty; the reply arrives
            // in getModelSuccess.
            mPresenter.getModel(String.valueOf(result.getSeriesId()),"","");
            seriesNameTextView.setText(result.getSeriesName());
        });
        seriesExpandableListView.setAdapter(seriesExpandableListViewAdapter);
        // Returning true consumes group clicks, so the single series group cannot be collapsed.
        seriesExpandableListView.setOnGroupClickListener((expandableListView, view, i, l) -> true);

        modelListViewAdapter = new VehicleModelListViewAdapter(this, R.layout.item_vehicle_model_listview,
                modelList);
        modelListViewAdapter.setOnItemClickListener((position, result) -> {

            back(result);
        });
        modelListView.setAdapter(modelListViewAdapter);

        // Only back_imageview is handled in onClick. Registering the two panels makes them
        // clickable, so taps on them do nothing instead of reaching views beneath.
        backImageView.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        modelLayout.setOnClickListener(this);

        // Starts loading; the brand list stays empty until getBrandSuccess.
        mPresenter.getBrand();
    }

    /**
     * Animates the series panel's negative right margin: a value equal to the width hides it,
     * width minus two fifths of the window shows a strip, and 0 shows all of it. With a 1080-pixel
     * window the width is 810 and the strip value is 810 - 432 = 378. Opening goes 810→378,
     * widening goes 378→0, shrinking goes 0→378 and closing goes 378→810. isModelPopShowing here
     * is a parameter that shadows the field, so the listener uses the value given at call time.
     */
    private void showSeriesPop(boolean isShowModel,boolean isModelPopShowing){
        ValueAnimator valueAnimator;
        if (isSeriesPopShowing){
            if (isShowModel){
                // Series picked: widen from the strip to full width.
                valueAnimator = ValueAnimator.ofInt(seriesLayout.getWidth() - (DisplayUtil.getWindowWidth(this) / 5*2),0);

            }else if(isModelPopShowing){
                // Model panel closing: shrink back to the strip.
                valueAnimator = ValueAnimator.ofInt(0, seriesLayout.getWidth() - (DisplayUtil.getWindowWidth(this) / 5*2));

            }else {
                // Neither: hide the panel completely.
                valueAnimator = ValueAnimator.ofInt(seriesLayout.getWidth() - (DisplayUtil.getWindowWidth(this) / 5*2), seriesLayout.getWidth());

            }

        }else {
            // Hidden: slide in to show the strip.
            valueAnimator = ValueAnimator.ofInt(seriesLayout.getWidth(),seriesLayout.getWidth()-(DisplayUtil.getWindowWidth(this)/5*2));

        }

        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The open flag flips only for the first-open and hide moves, since widening and
                // shrinking keep the panel open. It flips when the animation starts, not when it
                // ends, so a call made mid-animation already sees the new state.
                if (!isShowModel && !isModelPopShowing){
                    isSeriesPopShowing = !isSeriesPopShowing;
                }
            }
        });
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ((RelativeLayout.LayoutParams)seriesLayout.getLayoutParams()).setMargins(0,0,-value,0);
            seriesLayout.requestLayout();
        });

        valueAnimator.start();
    }

    private void showModelPop(){

        ValueAnimator valueAnimator;
        // Runs width→0 to slide in when closed and 0→width to slide out when open. The flag flips
        // at animation start, as in showSeriesPop.
        valueAnimator = ValueAnimator.ofInt(isModelPopShowing ? 0 : modelLayout.getWidth(), isModelPopShowing ? modelLayout.getWidth() : 0);

        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isModelPopShowing = !isModelPopShowing;
            }
        });
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)modelLayout.getLayoutParams();
            params.setMargins(0, 0, -value, 0);
            modelLayout.requestLayout();
        });

        valueAnimator.start();
    }

    /**
     * Returns the picked model with the last picked brand and series and the incoming position,
     * using REQUEST_MODEL_SUCCESS as the result code.
     */
    private void back(ModelBean.ContentBean result){
        Intent intent = new Intent();
        intent.putExtra(LarkConstant.INSTANCE.getRESULT_BEAN(),result);
        intent.putExtra(LarkConstant.INSTANCE.getBRAND_BEAN(),brandBean);
        intent.putExtra(LarkConstant.INSTANCE.getSERIES_BEAN(),seriesBean);
        intent.putExtra(LarkConstant.INSTANCE.getPOSITION(),mPosition);
        setResult(LarkConstant.INSTANCE.getREQUEST_MODEL_SUCCESS(),intent);
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageview:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time. With the model panel open it shrinks the series panel
        // to its strip and hides the model panel. With only the series panel open it hides that
        // panel; otherwise it leaves the screen.
        if (isModelPopShowing){
            // This must run before showModelPop and receives true for isModelPopShowing, so it
            // takes the shrink branch rather than the hide branch.
            showSeriesPop(false,isModelPopShowing);
            showModelPop();

        }else if (isSeriesPopShowing){
            showSeriesPop(false,isModelPopShowing);

        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void getBrandSuccess(Map<String, ? extends List<? extends BrandBean.ContentBean>> result) {
        // The presenter's map is cast to the field's type. Groups are then expanded and group
        // clicks consumed, so the brands show under their headers without collapsing.
        vehicleMap = (Map<String, List<BrandBean.ContentBean>>) result;
        expandableListViewAdapter.setNewData(vehicleMap);
        expandableListView.setOnGroupClickListener((expandableListView, view, i, l) -> true);
        for(int i = 0; i < expandableListViewAdapter.getGroupCount(); i++)
        {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void getBrandFailed() {

    }

    @Override
    public void getModelSuccess(ModelBean result) {
        // Clearing and then adding keeps the list object the adapter holds.
        modelList.clear();
        modelList.addAll(result.getContent());
        modelListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void getModelFailed() {

    }

    @Override
    public void getSeriesSuccess(List<? extends SeriesBean.ContentBean> result) {
        seriesList.clear();
        // All series go into one group titled 选择车系 ("select series"). The cast needs the presenter
        // to hand over an ArrayList; any other List type throws ClassCastException.
        VehicleSeriesGroupItem item = new VehicleSeriesGroupItem();
        item.setName("选择车系");
        item.setList((ArrayList<SeriesBean.ContentBean>) result);
        seriesList.add(item);
        seriesExpandableListViewAdapter.notifyDataSetChanged();

        for(int i = 0; i < seriesExpandableListViewAdapter.getGroupCount(); i++)
        {
            seriesExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void getSeriesFailed() {

    }
}
