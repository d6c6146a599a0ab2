/*
 * Drives the habit analysis screen, which lists habits with their recorded counts or shows an
 * empty-state view. onCreate creates a HabitRxHelper with the "HabitAnalysisOneActivity" key and a
 * LifeWayAnalyzer, and binds the views in intUI. initLogic then fetches the AnalysisController
 * singleton and subscribes the init source and observer. fillChartPrepare adds its subscription
 * under the same key that onDestroy disposes, after onDestroy resets the controller.
 * buildHabitList turns the parallel static arrays and the controller's habit counts into
 * HabitModel items.
 */
package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.HabitRxHelper;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.mananger.analysis.LifeWayAnalyzer;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.model.LifeWayModel;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 习惯分析页
 */
public class HabitAnalysisOneActivity extends AnalysisBaseActivity {

    private static final String TAG = "HabitAnalysisOneActivity";
    /**
     * Static and shared by all instances; enter sets it, while getNotifyIntent and onDestroy clear
     * it.
     */
    static OnAnalysisNotifyLitener notifyListener;
    LinearListView habitListView;
    /**
     * habitTitle, habitIconIds and habitDescriptions are parallel arrays: index i of each
     * describes the same habit and must match index i of the controller's habit counts.
     * buildHabitList drops index 3 or index 4, depending on its flag.
     */
    public static String[] habitTitle = {"早饭", "水果", "喝水", "运动", "散步", "便便"};
    public static int[] habitIconIds = {R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans,
            R.drawable.trans, R.drawable.trans};
    private String[] habitDescriptions = {"一日之计在于晨，要坚持每天吃早饭哦！", "多吃水果，才能补充各种维生素哦！", "每天多喝水，保持身体必需水分！",
            "无论多忙，一定要每天抽时间运动哦！", "散步是适用于整个孕期的运动胎教！", "有规律的定时排便，对身体有很大益处！"};
    HashMap habitDataMap;

    private LinearLayout noRecordLayout;
    private TextView noDataText;
    private AnalysisController habitController;
    private ViewStub noHabitViewStub;
    LifeWayAnalyzer analysisHelper;
    HabitRxHelper rxHelper;
    public LifeWayModel mLifeWayModel;

    public static void enter(Context context, OnAnalysisNotifyLitener litener) {
        HabitAnalysisOneActivity.notifyListener = litener;
        Intent intent = new Intent();
        intent.setClass(context, HabitAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Going by the code, this always shows the no-record view and hides the list; showNoRecordView
     * inflates that view on the first call only.
     */
    final void showHabitList() {
        showNoRecordView();
        noRecordLayout.setVisibility(View.VISIBLE);
        habitListView.setVisibility(View.GONE);
    }

    /**
     * For callers that start the screen without a listener: it clears any stored listener and
     * returns the Intent without starting it.
     */
    public static Intent getNotifyIntent(Context context) {
        notifyListener = null;
        Intent intent = new Intent();
        intent.setClass(context, HabitAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void initLogic() {
        // Assigned here rather than in a field initializer. onDestroy and buildHabitList use it,
        // so they rely on initLogic having run in onCreate.
        habitController = AnalysisController.getInstance();
        RxDisposableManager.subscribe(
                new HabitInitSource(this),
                new HabitInitObserver(this, "HabitAnalysisOneActivity", "initLogic")
        );
    }

    private void intUI() {
        getTitleBar().setTitle("习惯分析");
        getTitleBar().setButtonResources(R.drawable.nav_btn_back, -1)
                .setButtonListener(new TopSpaceClickListener(this), null);


        titleBarCommon.getRightTextView().setText(getResources().getText(R.string.calendar_all_record_title));
        titleBarCommon.getRightTextView().setOnClickListener(new HabitAllRecordClickListener(this));
        initLoadingView();
        // rxHelper must already exist, which is why onCreate creates it before calling intUI.
        rxHelper.initView();
        noHabitViewStub = (ViewStub) findViewById(R.id.vs_no_habit);
        habitListView = (LinearListView) findViewById(R.id.lv_habit_data_list);
        View habitHeadLayout = findViewById(R.id.rl_habit_head_layout);
        // The cast requires rl_habit_head_layout to sit inside a LinearLayout; otherwise it throws
        // ClassCastException. Setting the params again applies the zero top margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) habitHeadLayout.getLayoutParams();
        params.topMargin = 0;
        habitHeadLayout.setLayoutParams(params);
    }


    /**
     * Returns the index of the matching title, so "水果" gives 1. A title not in habitTitle also
     * gives 0, the same as the first habit, and a null title throws NullPointerException.
     */
    public int getAdviceType(String title) {
        for (int i = 0, n = habitTitle.length; i < n; i++) {
            if (title.equals(habitTitle[i])) {
                switch (i) {
                    case 0:
                        return 0;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    case 4:
                        return 4;
                    case 5:
                        return 5;
                }

            }
        }
        return 0; // default
    }


    @Override
    public int getChildLayoutId() {
        return R.layout.layout_analy_habit_1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: rxHelper and analysisHelper are created before intUI, which calls
        // rxHelper.initView, and initLogic runs last, once the views exist.
        rxHelper = new HabitRxHelper(this, 1);
        rxHelper.initRxJavaKey("HabitAnalysisOneActivity");
        analysisHelper = new LifeWayAnalyzer(this);
        intUI();
        initLogic();
    }

    @Override
    protected void onDestroy() {
        notifyListener = null;
        habitController.reset();
        RxDisposableManager.getInstance().dispose("HabitAnalysisOneActivity");
        super.onDestroy();
    }

    /**
     * 准备习惯图表数据
     */
    final void fillChartPrepare() {
        // Observable.just reads isPregnancyMode at once, on the calling thread; only the map and
        // the later steps run under the scheduler transformer.
        Observable observable = Observable.just(Boolean.valueOf(CalendarController.getInstance().getPeriodManager().isPregnancyMode()))
                .map(new FillChartPrepareFunction(this));
        ObservableTransformer transformer = RxDisposableManager.schedulerTransformer;
        RxDisposableManager.checkTransformer(transformer);
        Disposable disposable = observable.compose(transformer)
                .subscribe(new FillChartPrepareConsumer(this), new RxDisposableManager.ErrorConsumer("fillChartPrepare"));
        // Registering the Disposable under this key lets onDestroy cancel it.
        RxDisposableManager.getInstance().add("HabitAnalysisOneActivity", disposable);
    }


    private void showNoRecordView() {
        // A ViewStub can be inflated only once, so later calls return early and reuse
        // noRecordLayout.
        if (noRecordLayout != null) {
            return;
        }
        View view = noHabitViewStub.inflate();
        noRecordLayout = (LinearLayout) view.findViewById(R.id.ll_no_sleep_record);
        noDataText = (TextView) view.findViewById(R.id.tv_sleep_no_data);
        noDataText.setText(getResources().getString(R.string.empty_harbit_tip));
        view.findViewById(R.id.bt_sleep_no_data).setOnClickListener(new HabitNoDataClickListener(this));
    }

    /**
     * Example: with isBelowThree true, the result holds five models without index 3; with false,
     * index 4 is left out instead.
     */
    List<HabitModel> buildHabitList(boolean isBelowThree) {
        List<HabitModel> modelList = new ArrayList<>();
        // The counts list must hold at least six entries. get(i) runs for every index, including
        // the one skipped below, and a shorter list throws IndexOutOfBoundsException.
        List<Integer> habitList = habitController.getChartManager().getHabitCounts();
        for (int i = 0, n = habitTitle.length; i < n; i++) {
            HabitModel habitModel = new HabitModel();
            habitModel.name = habitTitle[i];
            habitModel.count = habitList.get(i);
            habitModel.icon = habitIconIds[i];
            habitModel.des = habitDescriptions[i];
            if ((isBelowThree && i == 3) || (!isBelowThree && i == 4)) // 排除运动或散步
                continue;
            modelList.add(habitModel);
        }
        return modelList;
    }


}
