/*
 * Period analysis screen. onCreate binds views, starts loading analysis data and wires listeners.
 * When a MenstrualAnalysisHolder event arrives on the main thread, the handler fills the cycle
 * pager and builds one chart column per cycle. For a single cycle it shows that cycle's details
 * directly. The static helpers let same-package listener classes reach updateIndicator and
 * showModel. When system auto-rotate is on and cycles exist, an accelerometer listener is
 * registered two seconds after each resume. It is unregistered on pause, back and destroy.
 * doIntent opens the landscape chart with the collected columns.
 */
package com.velnenex.calendar.activity.period;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.activity.chart.ColumnModel;
import com.velnenex.calendar.adapter.MenstrualAnalysisTimeAdapter;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.MenstrualAnalysisHolder;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.mananger.analysis.AnalysisTextHelper;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;
import com.velnenex.calendar.view.CalendarCustScrollView;
import com.velnenex.calendar.view.Char.ChartViewBase;
import com.velnenex.calendar.view.ClipViewPager;
import com.velnenex.calendar.view.TouchDelegateLinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenstrualAnalysisOneActivity extends AnalysisBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; getNotifyIntent always stores 0 under it.
     */
    private static String tabKey = "tab";
    /**
     * Cleared by doIntent; afterwards each onResume calls disableCover on the cover layout.
     */
    boolean firstLaunch = true;
    /**
     * Static, so it outlives any single instance; getNotifyIntent resets it to null, and only the
     * enter overloads set it afterwards.
     */
    private static OnAnalysisNotifyLitener notifyListener;
    SensorManager sensorManager = null;
    /**
     * Holds the delayed sensor registration so onPause can cancel it.
     */
    private final Handler rotationHandler = new Handler();
    Sensor accelerometer = null;
    boolean sensorEnabled = true;
    /**
     * Set to null in onDestroy's finally block.
     */
    SensorEventListener rotationListener = new ShakeSensorListener(
            MenstrualAnalysisOneActivity.this);
    MenstrualAnalysisTimeAdapter timeAdapter;
    private AnalysisController controller;
    /**
     * Assigned in onCreate and handed to the landscape activity by doIntent.
     */
    MenstrualAnalysisOneActivity mActivity;
    private LinearLayout coverLayout;
    private TouchDelegateLinearLayout headLayout;
    private CalendarCustScrollView scrollView;
    private LoadingView loadingView;
    private TextView contentText;
    private LinearLayout nullLayout;
    private ClipViewPager viewPager;
    private TextView startText;
    private TextView timeText;
    private TextView flowText;
    private TextView tongText;
    private ImageView yimaStartIcon;
    private ImageView yimaTimeIcon;
    private ImageView yimaFlowIcon;
    private ImageView yimaTongIcon;
    private LinearLayout startContainer;
    private LinearLayout timeContainer;
    private LinearLayout flowContainer;
    private LinearLayout yimaTongContainer;
    private TextView scoreText;
    private TextView scoreValueText;
    private String startUrl;
    private String flowUrl;
    private String tongUrl;
    private ArrayList<ColumnModel> columnModels;

    private TextView knowledgeText;
    private View indicatorView;
    private int screenWidth;
    /**
     * Computed lazily on the first updateIndicator call, when the pager has been laid out and
     * getWidth is no longer 0; a value of 0 marks them as not yet computed.
     */
    private float indicatorMinWidth;
    private float indicatorStepWidth;
    private int indicatorStartMargin;
    private boolean fromAnalysisMain;
    private boolean chartLoaded;


    /**
     * The listener is stored after getNotifyIntent runs, because that call clears the static
     * listener first.
     */
    public static void enter(Context context, OnAnalysisNotifyLitener notifityListener) {
        Intent intent = getNotifyIntent(context);
        notifyListener = notifityListener;
        context.startActivity(intent);
    }

    public static Intent getNotifyIntent(Context context) {
        return getNotifyIntent(context, false);
    }

    public static Intent getNotifyIntent(Context context, boolean isFromAnalysisMain) {
        // Callers that only take the intent therefore leave no listener behind from an earlier
        // launch.
        notifyListener = null;
        Intent intent = new Intent();
        intent.setClass(context, MenstrualAnalysisOneActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(tabKey, 0);
        intent.putExtra("isFromAnalysisMain", isFromAnalysisMain);
        return intent;
    }

    public static void enter(Context context, boolean isFromAnalysisMain, OnAnalysisNotifyLitener notifityListener) {
        Intent intent = getNotifyIntent(context, isFromAnalysisMain);
        notifyListener = notifityListener;
        context.startActivity(intent);
    }

    /**
     * 供同包的监听类调用
     */
    static void updateIndicatorOn(MenstrualAnalysisOneActivity activity, int page, float positionOffset) {
        activity.updateIndicator(page, positionOffset);
    }

    static void showModelOn(MenstrualAnalysisOneActivity activity, MenstrualAnalysisCalculateModel model) {
        activity.showModel(model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // initUI must run before initData, because initData uses the pager, cover layout and
        // knowledge text that initUI looks up.
        initUI();
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a change to the system auto-rotate setting applies on return;
        // the value is 1 when auto-rotate is on, and 0 is used if the setting is absent.
        accelerometerRotation = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);

        if (!firstLaunch) {
            disableCover(coverLayout);
        }

        // True when the cycle manager's analysis list has at least one entry.
        hasData = controller.getCycleManager().getAnalysisList().size() != 0 ? true : false;

        if (accelerometerRotation == 1 && hasData) {//如果开启了自动旋转，并且有经期数据，才做处理
            // For example, if the user leaves within 2000 ms of resuming, onPause removes this
            // runnable before it can register the listener.
            rotationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sensorManager.registerListener(rotationListener, accelerometer,
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            }, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed registration.
        rotationHandler.removeCallbacksAndMessages(null);

        if (sensorManager != null) {
            sensorManager.unregisterListener(rotationListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, after unregistering the sensor listener.
        if (sensorManager != null) {
            sensorManager.unregisterListener(rotationListener);
        }
        this.finish();
    }

    int accelerometerRotation;
    boolean hasData;

    /**
     * Marks the screen as no longer first-launched and guarantees a non-null column list for the
     * landscape activity.
     */
    final void doIntent() {
        firstLaunch = false;

        if (columnModels == null) {
            columnModels = new ArrayList<ColumnModel>();
        }

        MenstrualAnalysisLandscapeActivity.enter(mActivity, columnModels);
    }

    final void fadeTextViews() {
        blinkView(contentText);
        blinkView(scoreText);
        blinkView(startText);
        blinkView(timeText);
        blinkView(flowText);
        blinkView(tongText);
    }

    /**
     * Fades the view out over 120 ms, then back in over 80 ms, for a 200 ms blink;
     * playSequentially keeps the two steps in order.
     */
    private void blinkView(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        animator1.setDuration(120);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        animator2.setDuration(80);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator1, animator2);
        set.start();
    }

    @Override
    protected void onDestroy() {
        // The try/finally lets super.onDestroy and the field clearing run even if unregistering
        // throws.
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(rotationListener);

            // Drops the static listener set in initData so ChartViewBase no longer refers to this
            // activity.
            ChartViewBase.setNotifitionListenner(null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sensorManager = null;
            accelerometer = null;
            rotationListener = null;
        }

        super.onDestroy();
    }

    /**
     * Every row is first reset to normal: no click listener, hidden icon, black text. Only rows
     * the model flags as abnormal are then turned red, given an icon and made clickable, so state
     * from a previously shown cycle never carries over.
     */
    private void showModel(MenstrualAnalysisCalculateModel model) {
        startContainer.setOnClickListener(null);
        timeContainer.setOnClickListener(null);
        flowContainer.setOnClickListener(null);
        yimaTongContainer.setOnClickListener(null);

        yimaStartIcon.setVisibility(View.INVISIBLE);
        yimaTimeIcon.setVisibility(View.INVISIBLE);
        yimaFlowIcon.setVisibility(View.INVISIBLE);
        yimaTongIcon.setVisibility(View.INVISIBLE);

        startText.setText(AnalysisTextHelper.getStartText(model));
        startText.setTextColor(SkinManager.getInstance().getColor(R.color.black_a));

        if (AnalysisTextHelper.isStartAbnormal(model)) {
            startText.setTextColor(SkinManager.getInstance().getColor(
                    R.color.red_bt));
            yimaStartIcon.setVisibility(View.VISIBLE);
            startContainer.setOnClickListener(this);
        }

        timeText.setText(AnalysisTextHelper.getTimeText(model));
        timeText.setTextColor(SkinManager.getInstance().getColor(
                R.color.black_a));

        if (AnalysisTextHelper.isTimeAbnormal(model)) {
            timeText.setTextColor(SkinManager.getInstance().getColor(R.color.red_bt));
            yimaTimeIcon.setVisibility(View.VISIBLE);
            timeContainer.setOnClickListener(this);
        }

        // The URLs are stored for onClick, which opens them only on rows made clickable above.
        startUrl = AnalysisTextHelper.getStartUrl(model);

        flowText.setText(AnalysisTextHelper.getFlowText(model));
        flowText.setTextColor(SkinManager.getInstance().getColor(
                R.color.black_a));

        if (AnalysisTextHelper.isFlowAbnormal(model)) {
            flowText.setTextColor(SkinManager.getInstance().getColor(R.color.red_bt));
            yimaFlowIcon.setVisibility(View.VISIBLE);
            flowContainer.setOnClickListener(this);
        }

        flowUrl = AnalysisTextHelper.getFlowUrl(model);

        tongText.setText(AnalysisTextHelper.getTongText(model));
        tongText.setTextColor(SkinManager.getInstance().getColor(
                R.color.black_a));

        if (AnalysisTextHelper.isTongAbnormal(model)) {
            tongText.setTextColor(SkinManager.getInstance().getColor(R.color.red_bt));
            yimaTongIcon.setVisibility(View.VISIBLE);
            yimaTongContainer.setOnClickListener(this);
        }

        tongUrl = AnalysisTextHelper.getTongUrl(model);
        contentText.setText(AnalysisTextHelper.getContentText(model));

        // With no period recorded, the pager, score and indicator are hidden, the empty layout is
        // shown, and the content text is enlarged to 24 sp.
        if (!isHaveMenstrual()) {
            viewPager.setVisibility(View.GONE);
            nullLayout.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.GONE);
            scoreValueText.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
            contentText.setTextSize(24);
        }
    }

    /**
     * This is false only when the adapter exists, holds exactly one cycle, and that cycle has no
     * period. With a null adapter, zero cycles or, say, three cycles, it returns true.
     */
    private boolean isHaveMenstrual() {
        return timeAdapter == null || timeAdapter.getCount() != 1
                || timeAdapter.getCycle(0).isHaveMenstrual;
    }

    @Override
    public void onClick(View v) {
        // The four row containers receive clicks only while showModel marks their row abnormal.
        int id = v.getId();

        if (id == R.id.period_analy_land_tv) {
            doIntent();
        } else if (id == R.id.period_analy_yima_start_container) {
            CalendarController.getInstance().toH5Webview(startUrl);
        } else if (id == R.id.period_analy_yima_time_container) {
            CalendarController.getInstance().toH5Webview(startUrl);
        } else if (id == R.id.period_analy_yima_flow_containder) {
            CalendarController.getInstance().toH5Webview(flowUrl);
        } else if (id == R.id.period_analy_yima_tong_container) {
            CalendarController.getInstance().toH5Webview(tongUrl);
        } else if (id == R.id.period_analy_content_tv || id == R.id.period_analy_null_LL || id == R.id.period_analy_score) {
            if (isHaveMenstrual()) {
                CalendarController.getInstance().onH5Event(ApiUrl.scorePage);
            } else {
                CalendarController.getInstance().onH5Event(ApiUrl.symptomYjfxHelp);
            }
        } else if (id == R.id.period_analy_zhish_LL) {
        }
    }

    /**
     * 初始化标题栏和控件
     */
    private void initUI() {
        titleBarCommon.setTitle(R.string.period_anlysis);
        titleBarCommon.setRightTextViewString("所有记录");
        titleBarCommon.setRightTextViewListener(new RecordEntryClickListener(this));
        // Kept invisible until analysis data arrives; onMenstrualAnalysisCalculateModelEvent makes
        // it visible.
        titleBarCommon.getRightTextView().setVisibility(View.INVISIBLE);
        coverLayout = (LinearLayout) findViewById(R.id.baselayout_vg_cover);
        headLayout = (TouchDelegateLinearLayout) findViewById(R.id.ll_period_head);
        scrollView = (CalendarCustScrollView) findViewById(R.id.period_analy_contentView);
        loadingView = (LoadingView) findViewById(R.id.period_analy_loadView);
        contentText = (TextView) findViewById(R.id.period_analy_content_tv);
        nullLayout = (LinearLayout) findViewById(R.id.period_analy_null_LL);
        viewPager = (ClipViewPager) findViewById(R.id.period_analy_vp);
        indicatorView = findViewById(R.id.period_analysis_indicator);
        startText = (TextView) findViewById(R.id.period_analy_yima_start_tv);
        timeText = (TextView) findViewById(R.id.period_analy_yima_time_tv);
        flowText = (TextView) findViewById(R.id.period_analy_yima_flow_tv);
        tongText = (TextView) findViewById(R.id.period_analy_yima_tong_tv);
        yimaStartIcon = (ImageView) findViewById(R.id.period_analy_yima_start_iv);
        yimaTimeIcon = (ImageView) findViewById(R.id.period_analy_yima_time_iv);
        yimaFlowIcon = (ImageView) findViewById(R.id.period_analy_yima_flow_iv);
        yimaTongIcon = (ImageView) findViewById(R.id.period_analy_yima_tong_iv);
        scoreText = (TextView) findViewById(R.id.period_analy_score);
        scoreValueText = (TextView) findViewById(R.id.period_analy_get_score);
        startContainer = (LinearLayout) findViewById(R.id.period_analy_yima_start_container);
        timeContainer = (LinearLayout) findViewById(R.id.period_analy_yima_time_container);
        flowContainer = (LinearLayout) findViewById(R.id.period_analy_yima_flow_containder);
        yimaTongContainer = (LinearLayout) findViewById(R.id.period_analy_yima_tong_container);
        knowledgeText = (TextView) findViewById(R.id.tvKnowledge);
        headLayout.setDelegate(viewPager);
        scrollView.setFirstRequestView(headLayout);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_period_analy;
    }

    private void initData() {
        // A missing extra counts as not opened from the analysis main screen.
        fromAnalysisMain = getIntent().getBooleanExtra("isFromAnalysisMain", false);
        screenWidth = DensityUtils.getDisplayWidth(getApplicationContext());
        timeAdapter = new MenstrualAnalysisTimeAdapter();
        columnModels = new ArrayList<ColumnModel>();
        viewPager.setAdapter(timeAdapter);
        sensorManager = (SensorManager) this
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        controller = AnalysisController.getInstance();
        // Static registration on ChartViewBase; onDestroy clears it again.
        ChartViewBase
                .setNotifitionListenner(new FlagNotificationListener(this));
        // isAnalysismengban is applied to the cover layout only when the screen was opened with
        // isFromAnalysisMain true.
        if (fromAnalysisMain) {
            isAnalysismengban(getApplicationContext(), coverLayout);
        }

        // Mother mode switches the knowledge label from period knowledge to parenting knowledge.
        if (CalendarController.getInstance().getPeriodManager().isMotherMode()) {
            knowledgeText.setText("育儿知识");
        } else {
            knowledgeText.setText("经期知识");
        }
        // Runs last because loadData uses the controller assigned above.
        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // The content stays hidden behind the loading view until the event handler receives a
        // non-empty cycle list.
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(111101);
        // The request is tagged with this instance's hashCode.
        controller.loadAnalysisDatas(hashCode());
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        findViewById(R.id.period_analy_land_tv)
                .setOnClickListener(this);
        findViewById(R.id.period_analy_zhish_LL)
                .setOnClickListener(this);
        nullLayout.setOnClickListener(this);
        scoreText.setOnClickListener(this);
        contentText.setOnClickListener(this);
    }

    /**
     * -1 means no swipe is being tracked; otherwise it holds the page that was current when the
     * swipe began.
     */
    private int indicatorPage = -1;

    /**
     * Width swells from the minimum at offset 0, peaks at offset 0.5, then shrinks back. For
     * example, at density 2 the minimum width is 120 px. With a 720 px pager, the step width is
     * (720 - 120) / 4 = 150 px. At offset 0.3 the delta is (150 - 120) * 0.3 = 9, so the width is
     * 129 px.
     */
    private void updateIndicator(int page, float positionOffset) {
        if (indicatorMinWidth <= 0) {
            indicatorMinWidth = DensityUtils.dpToPx(getApplicationContext(), 60f);
            indicatorStepWidth = (viewPager.getWidth() - indicatorMinWidth) / 4;
            indicatorStartMargin = (int) (screenWidth - indicatorMinWidth) / 2;
        }

        // The starting page is captured once per swipe, on the first callback after a reset.
        if (indicatorPage == -1) {
            indicatorPage = viewPager.getCurrentItem();
        }

        // An offset of exactly 0 means the pager has settled, so the next swipe captures its own
        // starting page.
        if (positionOffset == 0) {
            indicatorPage = -1;
        }

        // The offset is mirrored about 0.5, so 0.7 gives the same width as 0.3.
        float dummy = positionOffset > 0.5 ? 1 - positionOffset : positionOffset;
        float delta = (indicatorStepWidth - indicatorMinWidth) * dummy;
        int width = (int) (indicatorMinWidth + delta);


        // When the swipe started at or before the reported page, the left edge stays fixed and the
        // indicator grows right. Otherwise the left margin shrinks by delta. For example, with a
        // 720 px screen and 120 px minimum the start margin is 300, and a delta of 9 moves it to
        // 291.
        int leftMargin = isAtOrBefore(indicatorPage, page) ? indicatorStartMargin : (int) (indicatorStartMargin - delta);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        params.width = width;
        params.leftMargin = leftMargin;
        indicatorView.setLayoutParams(params);
    }

    private boolean isAtOrBefore(int indicatorPage, int page) {
        return indicatorPage - page <= 0;
    }

    PeriodChartController chart = new PeriodChartController();

    /**
     * 加载周期分析数据成功
     *
     * @param e 加载值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenstrualAnalysisCalculateModelEvent(MenstrualAnalysisHolder e) {
        // One ColumnModel is appended per cycle, built from its cycle day count and period start
        // calendar.
        timeAdapter.setCycles(e.analysisList);
        int counts = e.analysisList.size();

        if (counts > 0) {
            scrollView.setVisibility(View.VISIBLE);

            for (int i = 0; i < counts; i++) {
                MenstrualAnalysisCalculateModel tmp = timeAdapter.getCycle(i);
                ColumnModel columnModel = new ColumnModel(tmp
                        .getMenstrualCycleDay(), tmp.periodStartCalendar);
                columnModels.add(columnModel);
            }

            if (timeAdapter.getCycle(0).periodStartCalendar != null) {
                chart.prepare();
            } else {
                chart.prepare();
            }

            // Jumps to the last cycle without animation.
            viewPager.setCurrentItem(counts - 1, false);

            // With exactly one cycle, that cycle is selected and shown here; with more, showModel
            // is not called by this handler.
            if (counts == 1) {
                timeAdapter.selectPosition(0);
                showModel(timeAdapter.getCycle(0));
                if (chart != null) {
                    chart.columns.size();
                }
            }

            titleBarCommon.getRightTextView().setVisibility(View.VISIBLE);
            loadingView.setStatus(0);

        } else {
            // With an empty list the scroll view stays hidden and the loading view is switched to
            // a different status.
            loadingView.setStatus(20200001);
        }
    }
}
