/*
 * Portrait temperature analysis screen. onCreate sets up the title bar and views, then calls
 * loadHeader. loadHeader, initChart, loadAdvice and fillEmptyText each run a subscriber pair
 * through RxDisposableManager under this class's TAG, and onDestroy disposes them all. Analysis
 * text can arrive later: an EventBus TempEventModel of type 17 either shows advice or reloads the
 * header in error mode. currentPeriodState, statusText, targetDate and pregnancyEnded are shared
 * state, read by refreshStatus and the click handler.
 */
package com.velnenex.calendar.activity.temp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseSensorActivity;
import com.velnenex.calendar.activity.chart.LineModel;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.event.HeightDataChangingOver;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.mananger.PregnancyStatusHelper;
import com.velnenex.calendar.model.RCVDataModel;
import com.velnenex.calendar.model.TempEventModel;
import com.velnenex.calendar.model.TemperautreRecordModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureAnalysisOneActivity extends AnalysisBaseSensorActivity implements View.OnClickListener {
    private static final String TAG = "TemperatureAnalysisOneActivity";
    /**
     * errorType given to loadHeader when an analysis event carries JS_RESULT_ERROR; the first load
     * in onCreate uses 0.
     */
    private static final int JS_ERROR_TYPE = 1;

    LinearLayout adviceContainer;
    /**
     * Static so that enter can store it before the activity exists; getNotifyIntent and onDestroy
     * clear it. Every instance shares the same value.
     */
    static OnAnalysisNotifyLitener notifyListener;

    private TextView tempValueText;
    private TextView tipText;
    TextView nowInText;
    TextView actionText;
    TextView actionTimeText;

    RCVDataModel chartData;
    LineModel chartModel;
    SimpleDraweeView pregnancyReportImage; //孕包期报告图
    TemperatureChart tempFooterListener;
    private ImageView helpIcon; //帮助信息

    TemperatureAnalysisController analysisController;
    String currentPeriodState; //当前处于哪个状态
    /**
     * Set to true once a type 17 analysis event has been handled.
     */
    boolean headerLoaded; //顶部区域是否已经加载
    AnalysisController recordController;

    String statusText;
    Calendar targetDate;
    boolean pregnancyEnded;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an activity.
     */
    public static void enter(Context context, OnAnalysisNotifyLitener lna) {
        notifyListener = lna;
        Intent intent = new Intent();
        intent.setClass(context, TemperatureAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Builds the intent without starting it, and clears any listener left by enter, so a screen
     * opened this way has no listener.
     */
    public static Intent getNotifyIntent(Context context) {
        notifyListener = null;
        Intent intent = new Intent();
        intent.setClass(context, TemperatureAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Runs the base behaviour first, then opens the landscape chart. chartModel goes in the
     * "dataModel" extra, which the landscape screen reads with getSerializableExtra. No
     * displayMode extra is sent, so that screen uses its default of 0.
     */
    @Override
    public void doIntent() {
        super.doIntent();
        Intent intent = new Intent(TemperatureAnalysisOneActivity.this, TemperatureAnalysisLandscapeActivity.class);
        intent.putExtra("dataModel", chartModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_analy_temperature_1;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitle(R.string.temperature_anlysis)
                .setRightTextViewString(R.string.calendar_all_record_title)
                .setLeftButtonListener(new BackClickListener(this))
                .setRightTextViewListener(new ReloadClickListener(this));
    }

    /**
     * True only when chartData and its values array exist and the array has at least one element.
     */
    @Override
    public boolean isHaveData() {
        if (null != chartData && null != chartData.values && chartData.values.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.rl_love_layout) {
            openRecordList();
        } else if (v_id == R.id.btn_to_land) {
            doIntent();
        } else if (v_id == R.id.id_img_help || v_id == R.id.tv_temp_value) {
            // The value text and the help icon open the pregnancy help link both while pregnant
            // and on the pregnancy-end day.
            if (isPregnancyMode() || pregnancyEnded) { // 怀孕期或终止妊娠
                CalendarController.getInstance().openUrl(ApiUrl.qTiwenAnalysis);
            } else {
                CalendarController.getInstance().openUrl(ApiUrl.bodyTiwenHelp);
            }
        }
        // 预产期或排卵日状态
        else if (v_id == R.id.id_tv_now_action_time) {
            if (isPregnancyMode()) {
                CalendarController.getInstance().openUrl(ApiUrl.tipsClientWithKeys);
            } else {
                // On the pregnancy-end day, outside pregnancy mode, the date text opens nothing.
                if (pregnancyEnded) return;
                CalendarController.getInstance().openUrl(ApiUrl.calendarPlrHelp);
            }
        }
        // 帮助
        else if (v_id == R.id.id_tv_now_in) {
            if (isPregnancyMode() || pregnancyEnded) {
                CalendarController.getInstance().openUrl(ApiUrl.mingciYunHelp);
            } else {
                // Outside pregnancy the link depends on currentPeriodState. Any state not listed
                // here, such as the unknown period, opens nothing.
                if ("月经期".equals(currentPeriodState)) {
                    CalendarController.getInstance().openUrl(ApiUrl.calendarYuejingHelp);
                } else if ("卵泡期".equals(currentPeriodState)) {
                    CalendarController.getInstance().openUrl(ApiUrl.physiologyLpqHelp);
                } else if ("排卵日".equals(currentPeriodState)) {
                    CalendarController.getInstance().openUrl(ApiUrl.calendarPlrHelp);
                } else if ("黄体期".equals(currentPeriodState)) {
                    CalendarController.getInstance().openUrl(ApiUrl.physiologyHtqHelp);
                }
            }
        }
        // 跳转至孕包期健康报告
        else if (v.getId() == R.id.img_pregnancy_report) {
            openPregnancyReport();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // recordController is assigned first because onDestroy detaches listeners through it.
        // initViews runs before loadHeader, so the view fields are set before the first
        // asynchronous load starts.
        super.onCreate(savedInstanceState);
        recordController = AnalysisController.getInstance();
        initLoadingView();

        initTitleBar();
        initViews();
        analysisController = new TemperatureAnalysisController();
        loadHeader(0, null);
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener and disposes every Rx task registered under TAG. It also
        // clears the love and cycle manager listeners and resets the shared AnalysisController.
        // Failures during this cleanup are only logged.
        super.onDestroy();
        notifyListener = null;
        RxDisposableManager.getInstance().dispose(TAG);
        try {
            chartData = null;
            recordController.getLoveManager().listener = null;
            recordController.getCycleManager().listener = null;
            recordController.reset();
            recordController = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 体温数据变化后延迟刷新顶部区域
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeightChangeEvent(HeightDataChangingOver modifyDone) {
        LogUtils.e("TempDebug", "==== 详情页 中刷新体温 ====");
        if (modifyDone != null) {
            // The refresh runs 50 ms later on the activity handler; a null event does nothing.
            getHandler().postDelayed(new DelayedLoadRunnable(this), 50L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTempEventModel(TempEventModel es) {
        LogUtils.e("TempDebug", "=== EventBus 回调回来 ===");
        if (es != null) {
            // Only type 17 is handled, the value buildAdvice passes to requestAnalysis.
            // headerLoaded is set in both branches.
            if (es.type == 17) {
                if (com.velnenex.calendar.activity.temp.TemperatureAnalysisController.JS_RESULT_ERROR.equals(es.results[0])) {
                    LogUtils.e("TempDebug", "=== EventBus 回调回来的是js_result_error ===");
                    // The error branch reloads the header in error mode with the event's record
                    // instead of showing text.
                    loadHeader(JS_ERROR_TYPE, es.temperatureModel);
                } else {
                    LogUtils.e("TempDebug", "=== EventBus 回调回来的是正常的 === ");
                    showAdvice(es.results);
                }
                headerLoaded = true;
            }
        }
    }

    /**
     * 填充无记录时的文案
     */
    final void fillEmptyText() {
        // The second subscriber is given TAG, so onDestroy's dispose(TAG) also covers this task.
        RxDisposableManager.execute(new EmptyCheckSubscriber(this),
                new EmptyStateSubscriber(this, TAG, "fillEmptyText"));
    }

    private void initViews() {
        adviceContainer = (LinearLayout) findViewById(R.id.llAdviceContainer);
        findViewById(R.id.btn_to_land).setOnClickListener(this);
        pregnancyReportImage = (SimpleDraweeView) findViewById(R.id.img_pregnancy_report);
        pregnancyReportImage.setOnClickListener(this);
        tempValueText = (TextView) findViewById(R.id.tv_temp_value);
        tipText = (TextView) findViewById(R.id.id_temp_tip);
        nowInText = (TextView) findViewById(R.id.id_tv_now_in);
        actionText = (TextView) findViewById(R.id.id_tv_action);
        actionTimeText = (TextView) findViewById(R.id.id_tv_now_action_time);

        helpIcon = (ImageView) findViewById(R.id.id_img_help);
        helpIcon.setOnClickListener(this);
        nowInText.setOnClickListener(this);
        actionTimeText.setOnClickListener(this);
        tempValueText.setOnClickListener(this);
    }

    /**
     * Sets statusText, targetDate and pregnancyEnded together. When not pregnant and the pregnancy
     * end date is 0 days from today, it returns early with the end-day text and that date.
     * Otherwise pregnant users get the due date, and others get the pregnancy window start. The
     * exception is the unknown-period state, which leaves targetDate null, so currentPeriodState
     * should be set before this runs.
     */
    final void refreshStatus() {

        boolean pregnant = CalendarController.getInstance().getPeriodManager().isPregnant();
        // 非怀孕期，判断今天是否是终止妊娠日
        if (!pregnant) {
            Calendar stopDate = CalendarController.getInstance().getModeManager().getPregnancyEndDate();
            if (stopDate != null) {
                int toToday = CalendarHelper.getDaysBetween(stopDate, Calendar.getInstance());
                if (toToday == 0) {
                    statusText = "妊娠终止日";
                    targetDate = stopDate;
                    pregnancyEnded = true;
                    return;
                }
            }
        }

        // Reset here so an end-day result from an earlier call does not remain.
        pregnancyEnded = false; //标识非终止妊娠
        statusText = pregnant ? "预产期" : "排卵日";

        if (pregnant) {
            // 怀孕期显示预产期
            targetDate = CalendarController.getInstance().getModeManager().getDueDate();
        } else {
            // 未知期不显示日期
            if ("未知期".equals(currentPeriodState)) {
                targetDate = null;
            } else {
                targetDate = PregnancyStatusHelper.getPregnancyWindowStart();
            }
        }
    }

    final void initChart() {
        RxDisposableManager.execute(new ChartDataSubscriber(this),
                new ChartDataResultSubscriber(this, TAG, "initChart"));
    }

    final void initEmptyView() {
        ViewStub tv = (ViewStub) findViewById(R.id.vs_empty);
        // Inflates the vs_empty stub with the empty-temperature message and a CloseClickListener.
        initViewStubEmpty(tv, getString(R.string.empty_temp_tip), new CloseClickListener(this));

    }

    final void loadAdvice() {
        RxDisposableManager.execute(new AnalysisDataSubscriber(this),
                new AnalysisResultSubscriber(this, TAG, "loadAdvice"));
    }

    /**
     * 打开记录列表
     */
    final void openRecordList() {
        TemperatureAnalysisRecordActivity.enter(TemperatureAnalysisOneActivity.this);
    }

    /**
     * 打开孕包期健康报告，url中拼接日期参数
     */
    private void openPregnancyReport() {
        String url = ApiUrl.pregnantReport.getUrl();
        Calendar nextCalendar = CalendarHelper.getPredictedNextPeriod();

        // 下个月经开始时间
        String nextDate = "";

        // 孕包期开始时间
        String pregnantDate = "";

        // 拼装url
        Map<String, String> map = new HashMap<String, String>();

        // 将nextdate（预测的下个月经期开始时间）加入参数
        if (nextCalendar != null) {
            nextDate = DateUtils.format(nextCalendar.getTimeInMillis(), "yyyy-MM-dd");
            map.put("nextdate", nextDate);
        }

        // 将pregnantdate（怀孕开始时间）加入参数
        Calendar calendar = CalendarController.getInstance().getModeManager().getPregnancyStartDate();
        if (calendar != null) {
            pregnantDate = DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd");
            map.put("pregnantdate", pregnantDate);
        }

        if (map.size() > 0) {
            // 拼接请求参数格式为key=value&key2=value2
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            builder.append("?");

            // 组装参数部分
            for (String key : map.keySet()) {
                builder.append(key);
                builder.append("=");
                builder.append(map.get(key));
                builder.append("&");
            }
            int lenghth = builder.length();
            // Drops the trailing '&' left by the loop; the map is non-empty here, so the string
            // ends in '&'.
            url = builder.substring(0, lenghth - 1);
        }

        CalendarController.getInstance().toH5Webview(url);

    }

    /**
     * 展示建议
     */
    void showAdvice(String[] results) {
        //js计算还未结束时不展示结果
        if (TemperatureAnalysisController.RUN_JS_FLAG.equals(results[0])) {
            return;
        }
        tempValueText.setText(results[0]);
        tipText.setText(results[1]);
        // Saved as "<current millis>:<status>", the form buildAdviceForRecord splits on ':' before
        // looking for the fever word.
        SharedPrefUtil.putString(TemperatureAnalysisController.ANALYSIS_KEY, Calendar.getInstance().getTimeInMillis() + ":" + results[0], this);
    }

    /**
     * @param errorType JS_ERROR_TYPE为js_result_error
     */
    void loadHeader(int errorType, TemperautreRecordModel temp) {
        // errorType and the record go to both subscribers; TAG lets onDestroy dispose this task.
        RxDisposableManager.execute(new RecordLoadSubscriber(this, errorType, temp),
                new RecordUpdateSubscriber(this, TAG, "initHeader", errorType, temp));
    }

    /**
     * Removes the right-hand icon when the trimmed text is empty or equals any of emptyStatuses,
     * and shows it otherwise. Example: text " 未知 " with emptyStatuses "未知" trims to a match, so no
     * icon is shown.
     */
    void updateTextIcon(TextView textView, String... emptyStatuses) {
        String status = textView.getText().toString().trim();
        boolean isEmpty = StringUtils.isEmpty(status);
        for (String emptyStatus : emptyStatuses) {
            isEmpty = isEmpty || status.equals(emptyStatus);
        }
        if (isEmpty) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trans, 0);
        }
    }

}
