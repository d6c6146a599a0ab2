/*
 * Lists habit records under a header that holds a time-range label and a RecordTimeChooseView
 * picker, starting in the "all" range. Tapping the label opens and closes the picker. onOk stores
 * the chosen type, year, month and day, updates the label and reloads; onCancel only hides the
 * picker. loadRecords runs the habit query inside an RxJava Observable with DisposableManager's
 * scheduler transformer, refills the list shared with the adapter, and adds an empty-state footer
 * when nothing comes back. The subscription is registered under TAG and disposed in onDestroy.
 */
package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinInflater;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.HabitRecordAdapter;
import com.velnenex.calendar.controller.HabitController;
import com.velnenex.calendar.controller.rx.DisposableManager;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.view.RecordTimeChooseView;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 习惯性行为 历史记录
 */
public class AnalysisAllHabitActivity extends MenstrualBaseActivity implements View.OnClickListener, RecordTimeChooseView.ChooseCallback {
    /**
     * Key under which the load subscription is registered with DisposableManager and disposed on
     * destroy.
     */
    public static final String TAG = "AnalysisHistoryActivity";

    /**
     * 全部，月，周,年
     */
    private int recordType = HabitAnalysisManager.TYPE_ALL;
    /**
     * 选择的日
     */
    private int selectedDay = 0;
    /**
     * 选择的年
     */
    private int selectedYear = 0;
    /**
     * 选择的月
     */
    private int selectedMonth = 0;

    private ListView listView;

    private View headerView;
    private View footerView;
    private TextView recordTimeText;
    private RecordTimeChooseView timeChooseView;

    /**
     * 习惯性行为 adpater
     */
    private HabitRecordAdapter adapter;
    private HabitController recordController;
    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place with
     * clear and addAll.
     */
    private List<CalendarRecordModel> records = new ArrayList<>();


    /**
     * 进入习惯性行为历史记录
     *
     * @param context
     */
    public static void enter(Context context) {

        Intent intent = new Intent();
        intent.setClass(context, AnalysisAllHabitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis_allhabit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData sets the adapter on the ListView that
        // initViews finds.
        initViews();
        initData();
    }

    private void initData() {
        recordController = HabitController.getInstance();

        adapter = new HabitRecordAdapter(getApplicationContext(), records);
        listView.setAdapter(adapter);
        // The first load uses the default "all" range, with day, year and month at 0.
        loadRecords();
    }

    private void loadRecords() {
        // 统一回收disposable
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<CalendarRecordModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CalendarRecordModel>> emitter) throws Exception {
                // Reads recordType and the selected date fields when the subscription runs, so it
                // always queries the range last set by onOk.
                List<CalendarRecordModel> records = recordController.getCalendarManager().queryHabitRecords(recordType, selectedDay, selectedYear, selectedMonth);
                emitter.onNext(records);
                emitter.onComplete();
            }
        }).compose(DisposableManager.<List<CalendarRecordModel>>passThrough(DisposableManager.schedulerTransformer)).subscribe(new Consumer<List<CalendarRecordModel>>() {
            @Override
            public void accept(List<CalendarRecordModel> recordModels) throws Exception {
                // onRecords is a method of this anonymous Consumer, called for each emitted list.
                onRecords(recordModels);
            }

            /**
             * 获取记录
             * @param recordModels
             * @throws Exception
             */
            public void onRecords(List<CalendarRecordModel> recordModels) throws Exception {
                if (recordModels != null && recordModels.size() > 0) {
                    records.clear();
                    records.addAll(recordModels);
                    // The record type is passed to the adapter before the refresh, so the rows
                    // match the range they were queried for.
                    adapter.setRecordType(recordType);
                    adapter.notifyDataSetChanged();

                    // 移除footerview
                    listView.removeFooterView(footerView);
                } else {
                    // An empty or null result clears the old rows, so a range with no records
                    // shows nothing stale.
                    records.clear();
                    adapter.notifyDataSetChanged();
                    // footerview add
                    if (listView.getFooterViewsCount() == 0) {
                        // The count check keeps the empty footer from being added twice when
                        // several empty loads happen in a row.
                        listView.addFooterView(footerView);
                    }
                }
            }
        }, new DisposableManager.ErrorConsumer("loadHabitData"));
        // Each reload registers its subscription under the same TAG, and onDestroy disposes under
        // that key.
        DisposableManager.getInstance().addDisposable(TAG,disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a late result does not update the list of a
        // destroyed activity.
        DisposableManager.getInstance().removeAndDispose(TAG);
        super.onDestroy();
    }

    private void initViews() {
        titleBarCommon.setTitleRes(R.string.xiyou_analysis_allhabit);
        listView = (ListView) findViewById(R.id.all_habit_lv);
        initHeader();
    }

    private void initHeader() {
        // 拿到表头的view
        headerView = SkinInflater.from(this).getLayoutInflater().inflate(R.layout.layout_all_habit_head, null);
        // 左边的时间段
        recordTimeText = (TextView) headerView.findViewById(R.id.habit_record_time_tv);
        // The label acts as the toggle for the picker; see onClick.
        recordTimeText.setOnClickListener(this);
        // 日历控件
        timeChooseView = (RecordTimeChooseView) headerView.findViewById(R.id.analysis_all_habit_choose_view);
        timeChooseView.setCallback(this);
        // The picker starts in the "all" mode, which matches the default recordType.
        timeChooseView.setMode(HabitAnalysisManager.TYPE_ALL);

        // 添加到listview
        listView.addHeaderView(headerView);
        // The footer is only inflated here; it is attached only when a load returns no records.
        footerView = SkinInflater.from(this).getLayoutInflater().inflate( R.layout.xiyou_empty_layout, null);
    }


    @Override
    public void onOk(int type, int year, int month, int day) {
        if (timeChooseView != null) {
            timeChooseView.setVisibility(View.GONE);
        }
        if (recordTimeText != null) {
            recordTimeText.setSelected(false);
        }
        this.recordType = type;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;

        updateTimeText();
        loadRecords();
    }

    private void updateTimeText() {
        // The label text is chosen by recordType, so it must be updated after onOk has stored the
        // new values.
        String text = "";
        if (recordType == HabitAnalysisManager.TYPE_WEEK) {
            text = "";
        } else if (recordType == HabitAnalysisManager.TYPE_MONTH) {
            text = selectedYear + "" + selectedMonth + "";
        } else if (recordType == HabitAnalysisManager.TYPE_YEAR) {
            text = selectedDay + "";
        } else if (recordType == HabitAnalysisManager.TYPE_ALL) {
            text = "";
        }
        recordTimeText.setText(text);
    }

    @Override
    public void onCancel() {
        if (timeChooseView != null) {
            timeChooseView.setVisibility(View.GONE);
        }
        if (recordTimeText != null) {
            recordTimeText.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The label's selected state mirrors the picker's visibility: selected means the picker is
        // shown.
        if (v.getId() == R.id.habit_record_time_tv) {
            if (recordTimeText.isSelected()) {
                recordTimeText.setSelected(false);
                timeChooseView.setVisibility(View.GONE);
            } else {
                recordTimeText.setSelected(true);
                timeChooseView.setVisibility(View.VISIBLE);
            }
        }
    }


}
