/*
 * Drives the baby growth analysis screen, which shows height, weight and head size results, a
 * health analysis block, links to detail pages and a guide header. onCreate binds the views in
 * initUI, starts fillHeadStatus, then attaches the detail click listeners. Each loading step
 * builds an Observable from a helper source class in this package, often maps it, and composes it
 * with RxDisposableManager.schedulerTransformer after checkTransformer. It then subscribes an
 * observer given "GrowthAnalysisActivity", the same key onDestroy passes to dispose.
 * Package-visible methods such as setContentVisible, setHeadPartVisible, setStatusText and
 * buildValueText change the views once data is known.
 */
package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.CircleProgressbar;
import com.velnenex.calendar.R;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.activity.main.HabitHeadHelper;
import com.velnenex.calendar.controller.GrowthAnalysisController;
import com.velnenex.calendar.controller.GrowthHeadSizeAnalysisController;
import com.velnenex.calendar.controller.GrowthHeightAnalysisController;
import com.velnenex.calendar.controller.GrowthWeightAnalysisController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.util.LinkUtils;
import com.velnenex.calendar.util.LogFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * 宝宝生长记录分析页
 */
public class GrowthAnalysisActivity extends AnalysisBaseActivity {

    private final static String TAG = "GrowthAnalysisActivity";

    /**
     * Tab indexes for weight and head size; height's index 0 is held as NO_TAB_HEIGHT.
     * GrowthDetailActivity titles 0 as height, 1 as weight and any other value as head size.
     */
    private final static int TAB_WEIGHT = 1;
    private final static int TAB_HEAD = 2;
    private final static int TAB_COUNT = 3;

    private final static int NO_TAB_HEIGHT = 0;

    int tabIndex;


    Calendar calendar;
    /**
     * Static so that enter can hand it over before the activity exists; it is shared by every
     * instance and cleared in onDestroy.
     */
    static OnAnalysisNotifyLitener notifyListener;
    String heightDesc;
    String weightDesc;
    String headDesc;
    String heightTip;
    String weightTip;

    GrowthAnalysisController growthController;
    String headTip;


    /**
     * Set by the inject adapter, which fills these three before handing the object to the
     * AnalysisBaseActivity members binding.
     */
    @Inject
    GrowthHeightAnalysisController mHeightController;
    @Inject
    GrowthWeightAnalysisController mWeightController;
    @Inject
    GrowthHeadSizeAnalysisController mHeadController;// 头围


    CircleProgressbar progressBar;
    TextView statusText;
    TextView heightText;
    TextView weightText;
    TextView headText;
    private TextView heightDetailText;
    private TextView weightDetailText;
    private TextView headDetailText;
    LinearLayout healthAnalysisLayout;
    TextView healthHeightText;
    TextView healthWeightText;
    TextView healthHeadText;


    /**
     * The listener goes into the static field rather than the Intent. FLAG_ACTIVITY_NEW_TASK is
     * needed because the given context may be something other than an Activity, and Android
     * requires that flag to start an activity from such a context.
     */
    public static void enter(Context context, OnAnalysisNotifyLitener litener) {
        GrowthAnalysisActivity.notifyListener = litener;
        Intent intent = new Intent();
        intent.setClass(context, GrowthAnalysisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initLogic() {
        fillHeadStatus();
    }

    /**
     * Views found here are used without null checks by setContentVisible, setHeadPartVisible and
     * setClickListeners, so this must run before any of them.
     */
    private void initUI() {
        titleBarCommon.setTitle(R.string.analysis_growth_record)
                .setButtonResources(R.drawable.nav_btn_back, -1);
        // The right-hand text of the title bar acts as the entry to all records.
        titleBarCommon.getRightTextView().setText(getResources().getText(R.string.all_record));
        titleBarCommon.getRightTextView().setOnClickListener(new GrowthAllRecordClickListener(this));


        //初始化 布局
        heightLayout = findViewById(R.id.id_layout_height);
        weightLayout = findViewById(R.id.id_layout_weight);
        headLayout = findViewById(R.id.id_layout_head);
        lineView = findViewById(R.id.id_line);
        progressBar = (CircleProgressbar) findViewById(R.id.progress);

        // 宝宝的生长状态
        statusText = (TextView) findViewById(R.id.tv_status);

        // 长高了
        heightText = (TextView) findViewById(R.id.id_tv_height);
        // 长胖了
        weightText = (TextView) findViewById(R.id.id_tv_weight);
        // 头围
        headText = (TextView) findViewById(R.id.id_tv_head);

        // 身高详情
        heightDetailText = (TextView) findViewById(R.id.tv_height_view_detail);
        weightDetailText = (TextView) findViewById(R.id.tv_weight_view_detail);
        headDetailText = (TextView) findViewById(R.id.tv_head_size_view_detail);


        healthAnalysisLayout = (LinearLayout) findViewById(R.id.ll_health_analysis);
        healthHeightText = (TextView) findViewById(R.id.tv_health_analysis_height);
        healthWeightText = (TextView) findViewById(R.id.tv_health_analysis_weight);
        healthHeadText = (TextView) findViewById(R.id.tv_health_analysis_head);

        initHabitHead();
        initLoadingView();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_growth_analysis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initUI must bind the views before initLogic starts loading and before
        // setClickListeners attaches listeners to the detail texts.
        super.onCreate(savedInstanceState);
        initUI();
        initLogic();
        setClickListeners();
    }


    /**
     * Clicks on this screen go through the separate listener classes; this override is left empty.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        // Clearing the static reference keeps the listener from outliving the screen. dispose then
        // cancels every subscription registered under this activity's key, before the parent
        // teardown.
        notifyListener = null;
        RxDisposableManager.getInstance().dispose("GrowthAnalysisActivity");
        super.onDestroy();
    }

    private void fillHeadStatus() {
        // Raw Observable types are used here, so the source and the observer are not type-checked
        // against each other.
        Observable observable = Observable.create(new FillHeadStatusSource(this));
        ObservableTransformer transformer = RxDisposableManager.schedulerTransformer;
        RxDisposableManager.checkTransformer(transformer);
        observable.compose(transformer)
                .subscribe(new FillHeadStatusObserver(this, "GrowthAnalysisActivity", "fillHeadStatus"));
    }

    /**
     * 健康分析
     */
    final void fillHealthyAnalysis() {
        // merge subscribes to all three sources at once and hands their items to one observer in
        // arrival order. The observer cannot rely on height, weight and head results coming in a
        // fixed sequence.
        Observable observable = Observable.merge(
                buildHeightStatusObservable(),
                buildWeightStatusObservable(),
                buildHeadObservable());
        ObservableTransformer transformer = RxDisposableManager.schedulerTransformer;
        RxDisposableManager.checkTransformer(transformer);
        observable.compose(transformer)
                .subscribe(new FillHealthyAnalysisObserver(this, "GrowthAnalysisActivity", "fillHealthyAnalysis"));
    }

    /**
     * 头围
     */
    private Observable buildHeadObservable() {
        return Observable.create(new HeadStatusSource(this));
    }

    /**
     * 身高
     */
    final Observable buildHeightObservable() {
        return Observable.create(new HeightSource(this));
    }

    /**
     * 健康分析中的身高状态
     */
    private Observable buildHeightStatusObservable() {
        return Observable.create(new HeightStatusSource(this));
    }


    final Observable buildWeightObservable() {
        return Observable.create(new WeightSource(this));
    }

    private Observable buildWeightStatusObservable() {
        return Observable.create(new WeightStatusSource(this));
    }

    final Observable buildHeadSizeObservable() {
        return Observable.create(new HeadSizeSource(this));
    }

    void handleHeadPartVisibility() {
        // Shows all five content views and drops the loading view before the head-size decision is
        // made. The head part's final visibility is decided afterwards, through the source and map
        // below.
        setContentVisible(true);
        hideLoadingView();
        Observable observable = Observable.create(new HeadPartVisibilitySource(this)).map(new HeadPartVisibilityFunction(this));
        ObservableTransformer transformer = RxDisposableManager.schedulerTransformer;
        RxDisposableManager.checkTransformer(transformer);
        observable.compose(transformer).
                subscribe(new HeadPartVisibilityObserver(this, "GrowthAnalysisActivity", "handleHeadPartVisibility"));
    }

    private void setClickListeners() {
        // 详情
        heightDetailText.setOnClickListener(new HeightDetailClickListener(this));
        weightDetailText.setOnClickListener(new WeightDetailClickListener(this));
        headDetailText.setOnClickListener(new HeadSizeDetailClickListener(this));
    }

    /**
     * 展示一个没有数据的空布局
     */
    final void showEmptyView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.vs_analy_empty);
        initViewStubEmpty(viewStub, getString(R.string.empty_growth_tip), new EmptyGrowthClickListener(this));
    }


    /**
     * 初始化习惯记录的提示
     */
    private void initHabitHead() {
        showGuideTip();
        SkinManager.getInstance().setBackground(findViewById(R.id.rl_habit_head),
                R.drawable.trans);
    }

    private void showGuideTip() {
        HabitHeadHelper.Builder builder = new HabitHeadHelper.Builder();
        // The helper is bound to the rl_habit_head view found here, so that view must exist in the
        // child layout.
        builder.setHint(getResources().getString(R.string.learn_more)).setTitle(getResources().getString(R.string.growth_record)).
                setView(findViewById(R.id.rl_habit_head)).setClickListener(new GrowthHeadClickListener(this)).build().bind();
    }


    final void shareGrowthChart() {
        // Going by the code, this opens the growth help URL from ApiUrl in a page with the given
        // title; nothing is shared.
        String h_url = ApiUrl.growMoreHelp.getUrl();
        LinkUtils.openUrl(context, h_url, "成长曲线");
    }


    public void buildChartView() {
        // A source produces the data, the function maps it, and the observer receives the result
        // on the transformer's schedulers.
        Observable observable = Observable.create(new BuildChartViewSource(this)).map(new BuildChartViewFunction(this));
        ObservableTransformer transformer = RxDisposableManager.schedulerTransformer;
        RxDisposableManager.checkTransformer(transformer);
        observable.compose(transformer).
                subscribe(new BuildChartViewObserver(this, "GrowthAnalysisActivity", "buildChartView"));
    }

    final void fillChartView() {
        // Uses RxDisposableManager's own subscribe helper instead of building and composing the
        // Observable here.
        RxDisposableManager.subscribe(
                new FillChartViewSource(this),
                new FillChartViewObserver(this, "GrowthAnalysisActivity", "fillChartView"));
    }

    /**
     * 判断整个头围的布局是否显示
     */
    final void setHeadPartVisible(boolean visible) {
        // Touches only the head layout and the head text; unlike setContentVisible, it leaves the
        // height, weight and health views alone.
        headLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        headText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 拼出一行数值文字，数值为 0 时显示 "--"，提示文字以粉色显示
     */
    StringBuilder buildValueText(String start, String unit, String value, String hintString) {
        StringBuilder builder = LogFormatter.getInstance().obtainStringBuilder();
        builder.append(start).append("　");
        if (Double.parseDouble(value) == 0) {
            builder.append("--").append("　");
        } else {
            builder.append(value).append(unit).append("　");
        }
        // An empty or null hint adds nothing, so the line ends with a trailing full-width space.
        if (!TextUtils.isEmpty(hintString)) {
            builder.append("<font color='").append("#ff74b9").append("'>").append(hintString).append("</font>");
        }
        return builder;
    }

    //区域
    private View heightLayout;
    private View weightLayout;
    private View headLayout;
    private View lineView;

    /**
     * 身高体重  包括没有结果的时候
     */
    void setContentVisible(boolean visible) {
        // This also shows headLayout, so setHeadPartVisible must be called after it to keep the
        // head part hidden.
        heightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        weightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        headLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        healthAnalysisLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置 状态结果 value
     */
    void setStatusText(TextView textView, GrowthModel.Status status, int innerLow, int innerHigh) {
        // innerLow and innerHigh are string resource ids. A null status throws
        // NullPointerException at the switch, and any enum constant not listed leaves the view
        // unchanged.
        switch (status) {
            case LOW:
                textView.setText(innerLow);
                textView.setVisibility(View.VISIBLE);
                break;
            case HIGH:
                textView.setText(innerHigh);
                textView.setVisibility(View.VISIBLE);
                break;
            case NORMAL:
            case NOT_RECORDED:
                textView.setVisibility(View.GONE);
                break;
        }
    }

}
