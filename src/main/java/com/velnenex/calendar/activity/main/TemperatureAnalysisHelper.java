/*
 * Controls the temperature analysis section. initViews binds the views and makes the container
 * clickable. loadData sets the hint by pregnancy and subscribes the TempDataSubscriber and
 * TempResultSubscriber pair. The status string resultState can come from two places, a type 18
 * TempEventModel event and the result subscriber, and eventReceived decides which one applies.
 * refreshView colours the section by status and rebuilds the header. The one-argument constructor
 * registers with EventBus, and unregisterBus undoes that registration.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.activity.temp.TemperatureAnalysisController;
import com.velnenex.calendar.activity.temp.TemperatureAnalysisOneActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.TempEventModel;
import com.velnenex.calendar.util.LogFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体温分析
 */
public class TemperatureAnalysisHelper extends AnalysisMainBaseHelper implements View.OnClickListener {


    private RelativeLayout container;
    private TextView unitView;

    TextView descView;
    TextView tempView;
    private ImageView statusIcon;
    private TextView hintView;
    TextView durationView;


    /**
     * The latest status, taken from the event or from the JS result; currentState turns it into
     * the shown value.
     */
    String resultState;
    /**
     * The status line text, filled by TempDataSubscriber.
     */
    String resultText;

    TemperatureAnalysisController dataSource;
    public int continuousDays;
    int pregnancyDays;
    public double duration;


    /**
     * Sets state, but does not create dataSource or register with EventBus.
     */
    public TemperatureAnalysisHelper(AnalysisBaseActivity activity, int state) {
        super(activity);
        this.state = state;
    }

    /**
     * Creates dataSource and registers this object with EventBus. state is left as the base
     * constructor sets it.
     */
    public TemperatureAnalysisHelper(AnalysisBaseActivity activity) {
        super(activity);
        dataSource = new TemperatureAnalysisController();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        // The container always has this listener, but only state 0 opens the detail screen.
        if (state == 0) {
            LogUtils.logInfo("jkfx-twfx");
            TemperatureAnalysisOneActivity.enter(application, new EmptyCallback());
        }
    }

    /**
     * Delivered on the main thread. Only type 18 is handled; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTempEventModel(TempEventModel model) {
        if (model != null) {
            int type = model.type;
            switch (type) {
                case 18:
                    eventReceived = true;
                    resultState = model.result;
                    LogUtils.logWarnFormatted("TempAnalysis", "=== onEventMainThread mStateString === " + resultState);
                    refreshView();
                    break;
            }
        }
    }

    /**
     * A blank value or the error marker becomes "未知". For example, null gives "未知", and "排卵"
     * passes through unchanged.
     */
    private String currentState() {
        String state = StringUtils.isBlank(resultState) ? "未知" : resultState;
        return "js_result_error".equals(state) ? "未知" : state;
    }

    /**
     * Set by the event handler, then read and cleared by TempResultSubscriber.onNext.
     */
    boolean eventReceived;

    final void refreshView() {
        updateStatusStyle();
        showHelper(currentState());
    }

    private void updateStatusStyle() {
        String state = currentState();
        isPregnancyMode();
        // The unit is made visible first, so a hide from an earlier fallback call does not carry
        // over.
        unitView.setVisibility(View.VISIBLE);
        // Normal ("正常") and ovulation ("排卵") are orange, abnormal ("不正常") is red, and pregnant
        // ("怀孕") and unknown ("未知") are green. Any other string shows black no-record text with
        // the unit hidden.
        if (state.equals("正常")) {
            statusIcon.setImageResource(R.drawable.trans);
            SkinManager.getInstance().setTextColor(tempView, R.color.orange_bar_color);
            SkinManager.getInstance().setTextColor(unitView,R.color.orange_bar_color);
        } else if (state.equals("排卵")) {
            statusIcon.setImageResource(R.drawable.trans);
            SkinManager.getInstance().setTextColor(tempView, R.color.orange_bar_color);
            SkinManager.getInstance().setTextColor(unitView,R.color.orange_bar_color);
        } else if (state.equals("不正常")) {
            statusIcon.setImageResource(R.drawable.trans);
            SkinManager.getInstance().setTextColor(tempView, R.color.red_bar_color);
            SkinManager.getInstance().setTextColor(unitView,R.color.red_bar_color);
        } else if (state.equals("怀孕")) {
            statusIcon.setImageResource(R.drawable.trans);
            SkinManager.getInstance().setTextColor(tempView, R.color.green_bar_color);
            SkinManager.getInstance().setTextColor(unitView,R.color.green_bar_color);
        } else if (state.equals("未知")) {
            statusIcon.setImageResource(R.drawable.trans);
            SkinManager.getInstance().setTextColor(tempView, R.color.green_bar_color);
            SkinManager.getInstance().setTextColor(unitView,R.color.green_bar_color);
        } else {
            statusIcon.setImageResource(R.drawable.trans);
            SkinManager.getInstance().setTextColor(tempView, R.color.black_b);
            tempView.setText(getResources().getText(R.string.no_record_score));
            unitView.setVisibility(View.GONE);
        }

    }

    public void hideArrow() {
        findViewById(R.id.ivTempArrow).setVisibility(View.GONE);
        // initViews must run first so container is set. The cast assumes the container's parent is
        // a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.topMargin = 0;
        container.setLayoutParams(layoutParams);
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        container = (RelativeLayout) findViewById(R.id.rl_temperature_container);
        unitView = (TextView) findViewById(R.id.analy_period_cicle_unit_temp);
        tempView = (TextView) findViewById(R.id.analy_period_cicle_temp);


        statusIcon = (ImageView) findViewById(R.id.analysis_progress_temp);
        descView = (TextView) findViewById(R.id.tv_temperature_des);
        durationView = (TextView) findViewById(R.id.tvDurationTemp);
        hintView = (TextView) findViewById(R.id.tv_analysis_temp_hint);

        container.setOnClickListener(this);
    }

    @Override
    public void loadData(AnalysisMainBaseHelper.Callback callback) {

        boolean pregnantFlag = CalendarController.getInstance().getPeriodManager().isPregnant();
        // The hint is written at once, before the asynchronous load finishes.
        hintView.setText(pregnantFlag == true ? "(注：怀孕期体温监测)" : "(注：备孕期体温监测)");
        // The subscription runs under the key from getRxJavaKey, with the tag "initTempData".
        RxDisposableManager.subscribe(new TempDataSubscriber(this), new TempResultSubscriber(this, getRxJavaKey(), "initTempData", callback));
    }


    private void showHelper(String centralText) {
        String helperTitle = LogFormatter.getInstance().concat("体温：", centralText);
        // Stored in the base field helperTitle before initHelper is called.
        this.helperTitle = helperTitle;
        View view = activity.findViewById(R.id.rl_temperature_header);
        // In state 0 the header gets no tip listener.
        View.OnClickListener listener = state == 0 ? null : new TempTipClickListener(this);
        initHelper(view, listener);
    }


    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

}
