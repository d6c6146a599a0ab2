package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinInflater;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.MoodRecordAdapter;
import com.velnenex.calendar.controller.CalendarRecordListController;
import com.velnenex.calendar.controller.rx.DisposableManager;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.MoodModel;
import com.velnenex.calendar.view.RecordTimeChooseView;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 心情 历史记录: every mood entry (newest first), all of them or those of a chosen year or month.
 */
public class AnalysisAllMoodActivity extends MenstrualBaseActivity implements View.OnClickListener, RecordTimeChooseView.ChooseCallback {
    public static final String TAG = "AnalysisAllMoodActivity";

    /**
     * 全部，月，年 (HabitAnalysisManager TYPE_)
     */
    private int recordType = HabitAnalysisManager.TYPE_ALL;
    private int selectedYear = 0;
    private int selectedMonth = 0;
    /**
     * 按年选择时的年
     */
    private int chosenYear = 0;

    private ListView listView;
    private View footerView;
    private TextView recordTimeText;
    private RecordTimeChooseView timeChooseView;

    private MoodRecordAdapter adapter;
    private final CalendarRecordListController recordController = new CalendarRecordListController();
    private final List<MoodModel> moods = new ArrayList<>();

    /**
     * 进入心情历史记录
     */
    public static void enter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnalysisAllMoodActivity.class);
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
        if (titleBarCommon != null) {
            titleBarCommon.setTitleRes(R.string.analysis_all_mood_title_p9);
        }
        listView = (ListView) findViewById(R.id.all_habit_lv);
        View headerView = SkinInflater.from(this).getLayoutInflater().inflate(R.layout.layout_all_habit_head, null);
        recordTimeText = (TextView) headerView.findViewById(R.id.habit_record_time_tv);
        recordTimeText.setOnClickListener(this);
        timeChooseView = (RecordTimeChooseView) headerView.findViewById(R.id.analysis_all_habit_choose_view);
        timeChooseView.setCallback(this);
        timeChooseView.setMode(HabitAnalysisManager.TYPE_ALL);
        timeChooseView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        footerView = SkinInflater.from(this).getLayoutInflater().inflate(R.layout.xiyou_empty_layout, null);

        adapter = new MoodRecordAdapter(getApplicationContext(), moods);
        listView.setAdapter(adapter);
        updateTimeText();
        loadMoods();
    }

    private void loadMoods() {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<MoodModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MoodModel>> emitter) throws Exception {
                List<MoodModel> models = recordController.getMoodModels(recordType, chosenYear, selectedYear, selectedMonth);
                Collections.sort(models);
                emitter.onNext(models);
                emitter.onComplete();
            }
        }).compose(DisposableManager.<List<MoodModel>>passThrough(DisposableManager.schedulerTransformer)).subscribe(new Consumer<List<MoodModel>>() {
            @Override
            public void accept(List<MoodModel> models) throws Exception {
                showMoods(models);
            }
        }, new DisposableManager.ErrorConsumer("loadMoodData"));
        DisposableManager.getInstance().addDisposable(TAG, disposable);
    }

    void showMoods(List<MoodModel> models) {
        moods.clear();
        if (models != null) {
            moods.addAll(models);
        }
        adapter.setListMode(recordType);
        if (moods.isEmpty()) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    List<MoodModel> getMoods() {
        return moods;
    }

    @Override
    protected void onDestroy() {
        DisposableManager.getInstance().removeAndDispose(TAG);
        super.onDestroy();
    }

    private void updateTimeText() {
        String text;
        if (recordType == HabitAnalysisManager.TYPE_MONTH) {
            text = selectedYear + "年" + selectedMonth + "月";
        } else if (recordType == HabitAnalysisManager.TYPE_YEAR) {
            text = chosenYear + "年";
        } else {
            text = "全部";
        }
        recordTimeText.setText(text);
    }

    @Override
    public void onOk(int type, int year, int month, int currentYear) {
        timeChooseView.setVisibility(View.GONE);
        recordTimeText.setSelected(false);
        recordType = type;
        selectedYear = year;
        selectedMonth = month;
        chosenYear = currentYear;
        updateTimeText();
        loadMoods();
    }

    @Override
    public void onCancel() {
        timeChooseView.setVisibility(View.GONE);
        recordTimeText.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.habit_record_time_tv) {
            boolean open = !recordTimeText.isSelected();
            recordTimeText.setSelected(open);
            timeChooseView.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }
}
