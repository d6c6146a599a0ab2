/*
 * Screen that shows lactation analysis charts and health advice, with an empty state when there
 * are no records. onCreate finds the views, creates an AnalysisMainLactationHelper and starts its
 * load. refreshContent then either shows the empty tip or starts the chart load, which runs
 * through RxDisposableManager with observers given TAG. LactationEvent posts rerun refreshContent,
 * and type 2 also reloads the helper and the health analysis. Callers open it through enter, which
 * keeps the result listener in a static field until onDestroy clears it.
 */
package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.AnalysisMainLactationHelper;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.LactationAnalysisWeiyangController;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.controller.LactationWeiyangAnalysisController;
import com.velnenex.calendar.controller.LactationWeiyangRecordController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.util.LinkUtils;
import com.velnenex.calendar.view.CalendarCustScrollView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LactationAnalysisActivity extends AnalysisBaseActivity {
    private static final String TAG = "LactationAnalysisActivity";
    @Inject
    LactationController mController;
    @Inject
    LactationWeiyangAnalysisController mControllerPingwei;
    @Inject
    LactationWeiyangRecordController mControllerQinwei;
    @Inject
    LactationAnalysisWeiyangController mControllerWeiyang;
    AnalysisMainLactationHelper helper;
    /**
     * Static, so it outlives the instance: only one listener is held at a time, each enter call
     * replaces the previous one, and backToCalendar reads it.
     */
    private static OnAnalysisNotifyLitener notifyListener;
    /**
     * 喂养视图
     */
    private CalendarCustScrollView                 scrollView;
    private View                 weiyangTitle;
    private View                 weiyangLine;
    private View                 bottomLayout;
    // 亲喂
    private View            qinweiTitle;
    private View            qinweiLine_;
    private View            qinweiBottomLayout;
    //瓶喂
    private View            pingweiHead;
    private View            pingweiLine;
    private View            pingweiBottomLayout;
    /**
     * 喂养
     */
    private LinearLayout    weiyangHighlight;
    private LinearLayout    weiyangDescription;
    private TextView        weiyangHighlightCalendar;
    /**
     * 亲喂
     */
    private LinearLayout    qinweiHighlight;
    private LinearLayout    qinweiDescription;
    private TextView qinweiHighlightCalendar;
    private TextView qinweiLeftBreast;
    private TextView qinweiRightBreast;
    private TextView qinweiMuruMinute;
    //瓶喂
    private LinearLayout    pingweiHighlight;
    private LinearLayout    pingweiDescription;
    private TextView            pingweiHighlightCalendar;
    private TextView            pingweiMilkPowder;
    private TextView            pingweiBreastFeed;
    private TextView            pingweiMuru;
    private TextView            pingweiNaifen;
    /**
     * 科学哺乳建议
     */
    LinearLayout healthAnalysisLayout;
    TextView healthAnalysis;
    TextView healthAdvice;//健康建议
    TextView healthFrom;
    TextView anymoreSuggest;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as an application
     * context.
     */
    public static void enter(Context context, OnAnalysisNotifyLitener listener) {
        notifyListener = listener;
        Intent intent = new Intent();
        intent.setClass(context, LactationAnalysisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initLogic() {
        refreshContent();
    }

    private void initUI() {
        initLoadingView();
        // The title bar's right text opens the full record list through OpenRecordListListener.
        titleBarCommon.setTitle(R.string.lactation_analysis)
                .setRightTextViewString(R.string.calendar_all_record_title)
                .setRightTextViewListener(new OpenRecordListListener(this));

        scrollView=(CalendarCustScrollView)findViewById(R.id.scvLactation);
        weiyangTitle = findViewById(R.id.tv_weiyang_title);
        weiyangLine = findViewById(R.id.line_weiyang);
        bottomLayout = findViewById(R.id.frame_bottom_layout);
        qinweiTitle = findViewById(R.id.tv_title_qinwei);
        qinweiLine_ = findViewById(R.id.line_qinwei);
        qinweiBottomLayout = findViewById(R.id.layout_bottom_qinwei);
        pingweiLine = findViewById(R.id.line_pinwei);
        pingweiHead = findViewById(R.id.tv_head_pinwei);
        pingweiBottomLayout = findViewById(R.id.layout_bottom_pinwei);
        weiyangHighlight = (LinearLayout) findViewById(R.id.ll__weiyang_highlight);
        weiyangDescription = (LinearLayout) findViewById(R.id.ll_weiyang_description);
        weiyangHighlightCalendar = (TextView) findViewById(R.id.tv_highlight_calendar);
        qinweiMuruMinute = (TextView) findViewById(R.id.tv_highlight_qinwei_muru_minute);
        pingweiMuru = (TextView) findViewById(R.id.tv_highlight_pingwei_muru);
        pingweiNaifen = (TextView) findViewById(R.id.tv_highlight_pingwei_naifen);
        qinweiHighlight = (LinearLayout) findViewById(R.id.ll_qinwei_highlight);
        qinweiDescription = (LinearLayout) findViewById(R.id.ll_qinwei_description);
        qinweiHighlightCalendar = (TextView) findViewById(R.id.tv_qinwei_highlight_calendar);
        qinweiLeftBreast = (TextView) findViewById(R.id.tv_highlight_qinwei_left_breast);
        qinweiRightBreast = (TextView) findViewById(R.id.tv_highlight_qinwei_right_breast);
        pingweiHighlight = (LinearLayout) findViewById(R.id.ll_pingwei_highlight);
        pingweiDescription = (LinearLayout) findViewById(R.id.ll_pingwei_description);
        pingweiHighlightCalendar = (TextView) findViewById(R.id.tv_pingwei_highlight_calendar);
        pingweiMilkPowder = (TextView) findViewById(R.id.tv_highlight_pingwei_milk_powder);
        pingweiBreastFeed = (TextView) findViewById(R.id.tv_highlight_pingwei_breast_feed);

        healthAnalysisLayout = (LinearLayout) findViewById(R.id.ll_health_analysis);
        healthAnalysis = (TextView) findViewById(R.id.tv_health_analysis);
        healthAdvice = (TextView) findViewById(R.id.tv_health_advice);
        healthFrom = (TextView) findViewById(R.id.tv_health_from);
        anymoreSuggest = (TextView) findViewById(R.id.tv_anymore_suggest);

        // The helper is created here and its data load started; refreshContent and the
        // LactationEvent handler use it afterwards, so both depend on initUI having run.
        helper = new AnalysisMainLactationHelper(this,1);
        // Same key that onDestroy passes to RxDisposableManager.dispose.
        helper.initRxJavaKey(TAG);
        helper.loadData();
    }

    /**
     * 绑定滚动事件
     */
    private void bindScrollListener() {
        scrollView.setOnScrollChangedListener(new LactationScrollListener(this));
    }

    private void showEmptyTip() {
        ViewStub vs_empty = (ViewStub) findViewById(R.id.id_vs);
        initViewStubEmpty(vs_empty, getString(R.string.empty_pregrany_tip), new LactationClickListener(this));
    }

    /**
     * 通知结果并返回日历
     */
    final void backToCalendar() {
        // Order: the first dispatch goes out, then the listener gets a null result, then the
        // switch-to-calendar dispatch is sent before the activity finishes.
        AppEventDispatcher.getInstance().dispatch(-202, "");
        // The static listener is copied to a local before the null check, so the call uses the
        // same value that was checked.
        OnAnalysisNotifyLitener listener = notifyListener;
        if (listener != null) {
            listener.onResult(null);
        }
        AppEventDispatcher.getInstance().dispatch(-102, "notify_switch2calendar_clear_top");
        finish();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_lactation_analysis;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The same URL and title are used for both ids; clicks on any other view do nothing.
        String url = ApiUrl.SymptomConfigHolder.getUrl();
        if (i == R.id.tv_symp_desc) {
            LinkUtils.openUrl(context, url, "科学哺乳");
        } else if (i == R.id.tv_symp_count) {
            LinkUtils.openUrl(context, url, "科学哺乳");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initLogic();
        // The scroll listener is attached after initUI, because scrollView is null before that.
        bindScrollListener();

        View rl_lactation_head_layout = findViewById(R.id.rl_lactation_head_layout);
        // The cast requires the head layout's parent to be a LinearLayout; with a different parent
        // this throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_lactation_head_layout.getLayoutParams();
        params.topMargin = 0;
        rl_lactation_head_layout.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the Rx subscriptions are disposed so the static field does not keep the
        // caller's listener after this screen is gone.
        notifyListener = null;
        RxDisposableManager.getInstance().dispose(TAG);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLactationDataEvent(LactationEvent lactationEvent) {
        // Only type 2 reloads the helper data and the health analysis; every event type, including
        // 2, then reruns refreshContent.
        if (lactationEvent.type == 2) {
            // The null check covers an event that arrives before initUI has created the helper.
            if (helper!=null){
                helper.reload();
            }
            loadHealthAnalysis();
        }
        refreshContent();
    }

    final void resetPlaceholder() {
    }

    private void clearPlaceholder() {

    }

    /**
     * 设置显隐
     *
     * @param visible
     * @param views
     */
    private void setViewsVisible(boolean visible, View... views) {
        // Applies the same state to every passed view; with no views it does nothing, and a null
        // entry throws NullPointerException.
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    private void openLactationTab(int tab) {
        Intent it = new Intent(this, LactationActivity.class);
        // Hands the chosen tab to LactationActivity under "tab_from_empty".
        it.putExtra("tab_from_empty", tab);
        startActivity(it);
    }

    private void loadPingweiChart() {
        // Runs PingweiChartCallable through RxDisposableManager; the error observer receives TAG
        // and the name buildPingweiChartView.
        RxDisposableManager.subscribe(
                new PingweiChartCallable(this),
                new PingweiChartErrorObserver(this, TAG, "buildPingweiChartView"));
    }

    private void loadQinweiChart() {

        // Same pattern as the pingwei chart, with QinweiChartCallable and its own error observer.
        RxDisposableManager.subscribe(
                new QinweiChartCallable(this),
                new QinweiChartErrorObserver(this, TAG, "buildQinweiChartView"));
    }

    private void loadWeiyangChart() {

        RxDisposableManager.subscribe(
                new WeiyangChartCallable(this),
                new WeiyangChartErrorObserver(this, TAG, "buildWeiyangChartView"));
    }

    private void refreshContent() {
        // Emptiness is decided only by the weiyang controller. When it has no records, the empty
        // tip and empty view are shown, the helper is filled with null and the loading view is
        // hidden directly in this branch. The other branch only dismisses the empty state and
        // starts the weiyang chart load.
        boolean weiyangShow = !mControllerWeiyang.isRecordEmpty();
        if (!weiyangShow) {
            showEmptyTip();
            showEmpty();
            helper.fillView(null);
            hideLoadingView();

        } else {
            dismissEmpty();
            loadWeiyangChart();
        }
    }

    final void loadHealthAnalysis(){
        // Health analysis is loaded through RxDisposableManager in the same way as the charts,
        // with fillHealthyAnalysis named to the observer.
        RxDisposableManager.subscribe(
                new LactationHealthSubscriber(this),
                new LactationHealthObserver(this,TAG,"fillHealthyAnalysis"));
    }

}
