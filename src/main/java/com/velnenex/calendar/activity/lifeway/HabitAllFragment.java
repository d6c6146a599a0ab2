/*
 * Lists the user's habit records. After the activity is created, it finds the list view, adds a
 * header and a hidden no-data footer, attaches a HabitRecordAdapter over calendarRecordModels, and
 * then starts an Rx load. LoadHabitTask produces the data and HabitLoadedConsumer receives it,
 * while errors go to an RxErrorConsumer tagged loadHabitData. The subscription is registered with
 * RxDisposableManager under the key HabitAllFragment and disposed by the same key in onDestroy.
 */
package com.velnenex.calendar.activity.lifeway;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.HabitRecordAdapter;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.period.base.activity.MenstrualBaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HabitAllFragment extends MenstrualBaseFragment{

    /**
     * Set in onAttach, which runs before onActivityCreated, so it is available to the inflater and
     * adapter calls below.
     */
    private Activity mActivity;

    @Override
    protected int getLayout() {
        return R.layout.layout_sleep_habit_all_record_listview;
    }

    public static HabitAllFragment newInstance() {
        HabitAllFragment fragment = new HabitAllFragment();
        return fragment;
    }

    private ListView lv_all_sleep_habit;
    /**
     * The adapter is constructed over this list instance, so the data must go into this list
     * rather than a replacement.
     */
    List<CalendarRecordModel> calendarRecordModels = new ArrayList<>();
    AnalysisController mController;
    HabitRecordAdapter habitRecordAdapter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must run first because initLogic sets the adapter on the list view that initUI
        // looks up.
        initUI();
        initLogic();
    }

    private void initUI()
    {
        titleBarCommon.setCustomTitleBar(-1);
        lv_all_sleep_habit = (ListView) getRootView().findViewById(R.id.lv_all_sleep_habit);
        initHeadView();
    }

    private void initLogic()
    {
        mController = AnalysisController.getInstance();
        habitRecordAdapter = new HabitRecordAdapter(mActivity.getApplicationContext(), calendarRecordModels);
        lv_all_sleep_habit.setAdapter(habitRecordAdapter);

        loadHabitData();
    }

    View foot;

    private void initHeadView()
    {
        // Header and footer are added before setAdapter in initLogic, which older ListView
        // versions require.
        mListViewHeader = ViewFactory.from(mActivity).getLayoutInflater().inflate(R.layout.layout_habit_head, null);
        lv_all_sleep_habit.addHeaderView(mListViewHeader);

        foot = ViewFactory.from(mActivity).getLayoutInflater().inflate(R.layout.layout_lactation_nodata, lv_all_sleep_habit, false);
        ((TextView)foot.findViewById(R.id.tv_lactation_nodata)).setText("您还没有习惯记录~");
        foot.setVisibility(View.GONE);
        // The footer is added as not selectable and starts hidden (GONE).
        lv_all_sleep_habit.addFooterView(foot, null, false);
    }

    private View mListViewHeader;

    /**
     * 执行数据查询
     */
    private void loadHabitData()
    {
        // The source and the consumer both get this fragment. The shared transformer is checked
        // before compose.
        Observable observable = Observable.create(new LoadHabitTask(this));
        ObservableTransformer ss = RxDisposableManager.transformer;
        RxDisposableManager.checkTransformer(ss);
        Disposable disposable = observable.compose(ss).subscribe(new HabitLoadedConsumer(this), new RxDisposableManager.RxErrorConsumer("loadHabitData"));
        RxDisposableManager.getInstance().add("HabitAllFragment", disposable);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onDestroy() {
        // Must use the same key as loadHabitData so that the running load is disposed with the
        // fragment.
        RxDisposableManager.getInstance().dispose("HabitAllFragment");
        super.onDestroy();
    }
}
