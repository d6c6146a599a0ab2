/*
 * Shows the lifestyle analysis screen: a pager of time periods, a sleep summary and a habit grid,
 * filled from lifestyle models that LifeWayController is asked to load and that arrive through the
 * onLifeWayModelsEvent subscriber on the main thread. onCreate runs sensor setup, intent reading,
 * view lookup, adapter setup with the load, and listener wiring in that order, because later steps
 * use the views and flags set by earlier ones. Dragging the time pager resizes and shifts an
 * indicator bar, and bindModel switches each section between data and no-data views. Sleep records
 * become hourly column models that doIntent hands to the landscape chart screen. The accelerometer
 * listener is unregistered on pause, back press and destroy.
 */
package com.velnenex.calendar.activity.lifeway;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.framework.ui.views.GridViewEx;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.activity.chart.ColumnModel;
import com.velnenex.calendar.adapter.LifeWayAnalysisTimeAdapter;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.LifeWayController;
import com.velnenex.calendar.event.LifeWayListHolder;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.model.LifeWayModel;
import com.velnenex.calendar.util.SleepFormatUtil;
import com.velnenex.calendar.view.CalendarCustScrollView;
import com.velnenex.calendar.view.ClipViewPager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生活方式分析活动页.
 *
 */
public class LifeWayAnalysisActivity extends AnalysisBaseActivity implements View.OnClickListener {
    /**
     * Built once in the static initializer and used by initSensor to describe the getSystemService
     * call it routes through AspectjUtil.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Static, so it outlives any single activity instance; each enter call replaces it, and the
     * no-data buttons call it with null.
     */
    private static OnAnalysisNotifyLitener notifyListener;

    private LinearLayout coverLayout;
    private Button habitNoDataButton;
    private Button sleepNoDataButton;
    private boolean fromAnalysisMain;

    LifeWayAnalysisTimeAdapter timeAdapter;
    private HabitGridAdapter habitAdapter;
    private TextView conclusionText;
    private FrameLayout timeLayout;
    private TextView sleepValueText;
    private TextView landText;
    private GridViewEx habitGrid;
    private List<HabitModel> habitModels = new ArrayList<>();
    private LoadingView loadingView;
    private TextView sleepNoDataText;
    private TextView habitNoDataText;
    private List<ColumnModel> columnModels = new ArrayList<>();

    private TextView subDecText;
    LinearLayout headLayout;
    ClipViewPager timePager;
    private View indicator;
    /**
     * minWidth, maxWidth and startMargin are filled lazily on the first updateIndicator call, with
     * minWidth <= 0 meaning they are not yet computed.
     */
    private float minWidth; //最小宽度
    private float maxWidth; //最大宽度
    private int startMargin; //起始margin
    private View divider;
    private CalendarCustScrollView scrollView;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LifeWayAnalysisActivity.java", LifeWayAnalysisActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.velnenex.calendar.activity.lifeway.LifeWayAnalysisActivity", "java.lang.String", "name", "", "java.lang.Object"), 141);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_lifeway_analy_layout;
    }

    @Override
    public void onCreate(Bundle icicle) {
        // initSensor runs first and any failure is rethrown. initLogic needs the flag from
        // initArguments and the views from initUI, and setListener needs the views.
        super.onCreate(icicle);
        initSensor();
        initArguments();
        initUI();
        initLogic();
        setListener();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Restores the flag that doIntent cleared.
        isActive = true;
        // After cleanup these fields are null, which is why onBackPressed checks sensorManager
        // before unregistering.
        if(sensorManager!=null){
            sensorManager.unregisterListener(sensorListener);
            sensorManager=null;
            sensor=null;
            sensorListener=null;
        }
    }

    private int screenWidth;
    SensorManager sensorManager;
    Sensor sensor;
    int accelerometerRotation;
    /**
     * Cleared by doIntent just before the landscape screen opens, and set back in onDestroy.
     */
    boolean isActive = true;
    SensorEventListener sensorListener = new LifeWaySensorListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the system auto-rotate setting, with 0 when it is absent.
        accelerometerRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // The Handler is bound to the calling (main) thread's looper, and the runnable runs 2000
        // ms after resume.
        new Handler().postDelayed(new DelayedResumeRunnable(this), 2000);

    }



    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }


    /**
     * -1 means no drag is in progress; otherwise it holds the page the current drag started from.
     */
    private int savedPage = -1;

    /**
     * Width grows linearly from minWidth toward maxWidth as the drag approaches the halfway point,
     * then shrinks back. With a 60 dp minWidth of 180 px, a pager width of 1080 and a screenWidth
     * of 1080, maxWidth is 225 and startMargin is 450. At percent 0.3 the width is 180 + 45 × 0.3
     * = 193; at 0.8 the percent is folded to 0.2, giving a width of 189.
     */
    void updateIndicator(int page, float percent) {
        if (minWidth <= 0) {
            minWidth = DensityUtils.dpToPx(getApplicationContext(), 60);
            maxWidth = (timePager.getWidth() - minWidth) / 4;
            startMargin = (int) (screenWidth - minWidth) / 2;
        }
        // The start page is captured on the first callback of a drag, so isLeftOfPage compares
        // against where the drag began.
        if (savedPage == -1) {
            savedPage = timePager.getCurrentItem();
        }
        // A zero offset means the pager has settled, so the next drag records a fresh start page.
        if (percent == 0) {
            savedPage = -1;
        }
        if (percent > 0.5) {
            percent = 1 - percent; //当大于0.5半时，百分比缩小
        }
        float width = (maxWidth - minWidth) * percent;
        width = minWidth + width; //得到要改变的宽度
        // Moving toward higher or equal pages keeps the start margin. Otherwise the bar shifts
        // left by the added width: 450 − 45 × 0.3 = 436.
        int margin = isLeftOfPage(savedPage, page) ? startMargin : (int) (startMargin - (maxWidth - minWidth) * percent);
        LinearLayout.LayoutParams layoutParmas = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        layoutParmas.width = (int) width;
        layoutParmas.leftMargin = margin;
        indicator.setLayoutParams(layoutParmas);
    }

    /**
     * 是否进入左边的Page
     *
     * @param savedPage 第一次savedPage的索引
     * @param nowPage   现在选择之后的索引
     * @return true - 向左移动
     */
    private boolean isLeftOfPage(int savedPage, int nowPage) {
        // Also returns true when both indices are equal.
        return (savedPage - nowPage) <= 0;
    }

    private void initLogic() {
        // The cover overlay check only runs when the screen was opened from the analysis main
        // screen.
        if (fromAnalysisMain) {
            isAnalysismengban(getApplicationContext(), coverLayout);
        }

        timeAdapter = new LifeWayAnalysisTimeAdapter();
        timePager.setAdapter(timeAdapter);
        // The adapter shares the habitModels list, and bindModel refills that same list.
        habitAdapter = new HabitGridAdapter(getApplicationContext(), habitModels);
        habitGrid.setAdapter(habitAdapter);

        loadData();
    }

    final void doIntent() {
        isActive = false;
        // Passes every column accumulated by buildColumnModels across all loaded periods.
        LifeWayAnalysisLandActivity.enter(mActivity, columnModels);
    }

    private void initUI() {
        scrollView = (CalendarCustScrollView) findViewById(R.id.scvLifeWay);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        coverLayout = (LinearLayout) findViewById(R.id.baselayout_vg_cover);
        conclusionText = (TextView) findViewById(R.id.tvLifeDec);
        subDecText = (TextView) findViewById(R.id.tvLifeSubDec);
        timeLayout = (FrameLayout) findViewById(R.id.flLifeTimeLayout);
        timePager = (ClipViewPager) findViewById(R.id.cvpPagerTime);
        sleepValueText = (TextView) findViewById(R.id.tvSleepValue);
        landText = (TextView) findViewById(R.id.tvLifeWayLand);
        habitGrid = (GridViewEx) findViewById(R.id.gv_analysis_habit);
        habitGrid.setFocusable(false);
        loadingView = (LoadingView) findViewById(R.id.lifeway_analy_loadView);
        habitNoDataButton = (Button) findViewById(R.id.bt_habit_no_data);
        sleepNoDataButton = (Button) findViewById(R.id.bt_sleep_no_data);
        sleepNoDataText = (TextView) findViewById(R.id.tv_sleep_no_data);
        habitNoDataText = (TextView) findViewById(R.id.tv_habit_no_data);
        divider = findViewById(R.id.lifeWayDivider);
        indicator = findViewById(R.id.lifeway_analysis_indicator);
    }

    private void setListener() {
        timeLayout.setOnTouchListener(new TimeLayoutTouchListener(this));
        timePager.addOnPageChangeListener(new TimePageChangeListener(this));
        scrollView.setOnScrollChangedListener(new LifeWayScrollChangedListener(this));
        conclusionText.setOnClickListener(this);
        subDecText.setOnClickListener(this);
        landText.setOnClickListener(this);
        sleepNoDataButton.setOnClickListener(this);
        habitNoDataButton.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // Guarded because onDestroy's cleanup nulls sensorManager.
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorListener);
        finish();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvLifeWayLand) {
            doIntent();
        } else if (id == R.id.bt_sleep_no_data || id == R.id.bt_habit_no_data) {
            // Both no-data buttons share this path, in this order: the -202 event, the listener
            // callback, the -102 event, then finish.
            AppEventDispatcher.getInstance().dispatch(-202, "");
            if (notifyListener != null) {
                notifyListener.onResult(null);
            }
            AppEventDispatcher.getInstance().dispatch(-102, "");
            finish();
        } else if (id == R.id.tvLifeDec || id == R.id.tvLifeSubDec) { // 进入科学方法
            CalendarController.getInstance().onH5Event(ApiUrl.scienceLifestyleHelp);
        }
    }


    /**
     * 接收生活方式数据
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifeWayModelsEvent(LifeWayListHolder holder) {
        // Runs on the main thread and jumps to the last page without animation. With more than one
        // item, this method binds nothing itself. With one or none, it binds getModel(0) directly,
        // and bindModel shows the no-data views when that is null.
        loadingView.hide();
        timeAdapter.setItems(holder.lifeWayList);
        int len = holder.lifeWayList.size();
        timePager.setCurrentItem(len - 1, false);
        if (len <= 1) {
            bindModel(timeAdapter.getModel(0));
        }

        // Appends to columnModels without clearing it, so each event adds its columns after any
        // from earlier events.
        buildColumnModels(holder.lifeWayList);
    }

    private void loadData() {
        loadingView.setStatus(111101);
        LifeWayController.getInstance().loadLifeWayModels();
    }

    /**
     * A null model switches every section to its no-data views and returns. The indicator becomes
     * INVISIBLE, so it keeps its layout space, and this method never makes it visible again.
     */
    void bindModel(LifeWayModel model) {
        if (model == null) {
            habitNoDataButton.setVisibility(View.VISIBLE);
            sleepNoDataButton.setVisibility(View.VISIBLE);
            habitNoDataText.setVisibility(View.VISIBLE);
            sleepNoDataText.setVisibility(View.VISIBLE);
            habitGrid.setVisibility(View.GONE);
            landText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            indicator.setVisibility(View.INVISIBLE);
            subDecText.setVisibility(View.VISIBLE);
            // The transparent trailing drawable moves to whichever of the two description texts is
            // visible, and the other loses its drawables.
            subDecText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.trans), null);
            conclusionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        divider.setVisibility(View.VISIBLE);
        conclusionText.setText(model.getLifeWayConclusion());
        subDecText.setVisibility(View.GONE);
        conclusionText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.trans), null);
        subDecText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sleepValueText.setText(model.getAverageSleepTime());

        //处理习惯显示
        if (model.habitModels.size() == 0) {
            habitGrid.setVisibility(View.GONE);
            habitNoDataButton.setVisibility(View.VISIBLE);
            habitNoDataText.setVisibility(View.VISIBLE);
        } else {
            habitGrid.setVisibility(View.VISIBLE);
            habitNoDataButton.setVisibility(View.GONE);
            habitNoDataText.setVisibility(View.GONE);
            // Refills the list the grid adapter holds, so notifyDataSetChanged sees the new
            // habits.
            habitModels.clear();
            habitModels.addAll(model.habitModels);
            habitAdapter.notifyDataSetChanged();
        }

        //处理睡眠显示
        if (model.sleepModels.size() == 0) {
            landText.setVisibility(View.GONE);
            sleepNoDataButton.setVisibility(View.VISIBLE);
            sleepNoDataText.setVisibility(View.VISIBLE);
        } else {
            landText.setVisibility(View.VISIBLE);
            sleepNoDataButton.setVisibility(View.GONE);
            sleepNoDataText.setVisibility(View.GONE);
            buildSleepColumns(model.sleepModels, model.mAverageSleepTime);
        }
    }

    private void buildColumnModels(List<LifeWayModel> lifeWayModelList) {
        if (lifeWayModelList == null || lifeWayModelList.size() == 0) {
            return;
        }

        for (LifeWayModel lifeWayModel : lifeWayModelList) {
            // Walks each period's sleep records from last to first. The column value is whole
            // hours by integer division, so 450 minutes gives 7, while the label is formatted from
            // the full minutes.
            for (int i = lifeWayModel.sleepModels.size() - 1; i >= 0; i--) {
                CalendarRecordModel model = lifeWayModel.sleepModels.get(i);
                int sleepValue = SleepFormatUtil.getSleepMinutes(model.getSleepingRecordModels());
                ColumnModel column = new ColumnModel(sleepValue / 60, model.getmCalendar());
                column.label = SleepFormatUtil.formatSleepTime(sleepValue);
                columnModels.add(column);
            }
        }
    }

    /**
     * Static forwarder to updateIndicator for callers that hold an activity reference.
     */
    static void updateIndicatorOn(LifeWayAnalysisActivity activity, int page, float percent) {
        activity.updateIndicator(page, percent);
    }

    static void bindModelOn(LifeWayAnalysisActivity activity, LifeWayModel model) {
        activity.bindModel(model);
    }

    /**
     * Forwards to target.getSystemService(name) for the call that initSensor routes through the
     * closure; activity and point are not read.
     */
    static final Object systemService(LifeWayAnalysisActivity activity, LifeWayAnalysisActivity target, String name, JoinPoint point) {
        return target.getSystemService(name);
    }

    // getSystemService("sensor") 经由 AspectJ 织入的调用
    private void initSensor() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, "sensor");
            AspectjUtil util = AspectjUtil.aspectOf();
            Object[] args = {this, this, "sensor", point};
            sensorManager = (SensorManager) util.location(new SystemServiceClosure(args).linkClosureAndJoinPoint(4112));
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void buildSleepColumns(List<CalendarRecordModel> calendarRecordModels, int averageSleepTime) {
        ArrayList<ColumnModel> columnModels = new ArrayList<>();

        // Same reverse walk and hour conversion as buildColumnModels, for one model's sleep
        // records.
        for (int i = calendarRecordModels.size() - 1; i >= 0; i--) {
            CalendarRecordModel model = calendarRecordModels.get(i);
            int sleepValue = SleepFormatUtil.getSleepMinutes(model.getSleepingRecordModels());
            ColumnModel column = new ColumnModel(sleepValue / 60, model.getmCalendar());
            column.label = SleepFormatUtil.formatSleepTime(sleepValue);
            columnModels.add(column);
        }
    }

    /**
     * Passes a null listener, which clears any listener stored by an earlier enter call.
     */
    public static void enter(Context context) {
        enter(context, false, null);
    }

    /**
     * Builds a launch intent without the isFromAnalysisMain extra, so the flag reads false, and
     * leaves notifyListener untouched.
     */
    public static Intent getNotifyIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, LifeWayAnalysisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void enter(Context context, boolean flag, OnAnalysisNotifyLitener listener) {
        notifyListener = listener;
        Intent intent = new Intent();
        intent.setClass(context, LifeWayAnalysisActivity.class);
        intent.putExtra("isFromAnalysisMain", flag);
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initArguments() {
        Intent intent = getIntent();
        fromAnalysisMain = intent.getBooleanExtra("isFromAnalysisMain", false);
        // The title starts fully transparent.
        titleBarCommon.getTvTitle().setAlpha(0);
        titleBarCommon.setTitle(R.string.life_way);
        titleBarCommon.setRightTextViewString(R.string.calendar_all_record_title);
        titleBarCommon.setRightTextViewListener(new RightTextClickListener(this));

        // Used by updateIndicator to centre the indicator's start margin.
        screenWidth = DensityUtils.getDisplayWidth(getApplicationContext());
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions pass without a
     * throws clause. The return type lets callers write "throw rethrow(e)" so the compiler sees
     * the method end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
