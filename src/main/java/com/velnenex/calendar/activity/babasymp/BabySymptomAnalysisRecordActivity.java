/*
 * Shows the full baby symptom record in one ListView with three tabs: by date (FLAG_TIME), last
 * six months (FLAG_HARF_YEAR), and FLAG_ALL, which is filled from the manager's today models.
 * onCreate wires the views and tab listeners, selects the date tab, and subscribes
 * SymptomDataSubscriber to produce the data. SymptomRecordObserver turns that data into the three
 * adapters. Switching tabs updates timeFilter, relabels the shared header row and swaps the
 * adapter. refreshEmptyState hides the list and shows a no-data tip whenever the current adapter
 * is null or empty. Rows in the two counting tabs open BabySymptomDetailActivity.
 */
package com.velnenex.calendar.activity.babasymp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.SymptomAdapter;
import com.velnenex.calendar.adapter.SymptomTimeAdapter;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.NoDataViewHelper;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.util.ViewAlphaUtil;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * 症状分析详细列表
 */
public class BabySymptomAnalysisRecordActivity extends MenstrualBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "BabySymptomAnalysisRecordActivity";

    private AnalysisController analysisController;
    ListView listView;
    SymptomTimeAdapter allTimeAdapter;
    SymptomAdapter halfYearAdapter;
    SymptomAdapter allYearAdapter;

    private View halfYearTab;
    private View allYearTab;
    private View allTimeTab;
    private View halfYearLine;
    private View allYearLine;
    private View allTimeLine;

    private View headerView;
    /**
     * Drives the header labels in refreshHeader and whether onItemClick opens a detail page.
     */
    private int timeFilter = FLAG_TIME;

    /**
     * These three values are also the HashMap keys shared by SymptomDataSubscriber and
     * SymptomRecordObserver.
     */
    public static final int FLAG_TIME = 0;
    public static final int FLAG_HARF_YEAR = 1;
    public static final int FLAG_ALL = 2;

    private NoDataViewHelper emptyStateHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_symptom_record_baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before selectFilter, which reaches it through refreshEmptyState.
        emptyStateHelper = new NoDataViewHelper(this);

        initTitle();
        // initHeader sets listView and headerView, and setListener finds the tab views;
        // selectFilter needs all of them, so this order is required.
        initHeader();
        setListener();
        analysisController = AnalysisController.getInstance();
        // The adapters are still null here, so the list is hidden and the no-data tip shows until
        // the observer delivers data.
        selectFilter(FLAG_TIME);
        initLogic();
    }

    private void initLogic() {
        // TAG is the key onDestroy disposes, so the subscription ends with the activity.
        RxDisposableManager.subscribe(new SymptomDataSubscriber(this), new SymptomRecordObserver(this, TAG, "initLogic"));
    }

    private void initTitle() {
        getTitleBar().setTitle(R.string.calendar_all_record_title).setButtonListener(new RecordBackListener(this), null)
                .setButtonResources(R.drawable.nav_btn_back, -1);
    }

    private void initHeader() {
        listView = (ListView) findViewById(R.id.lv);
        halfYearLine = findViewById(R.id.line_half_year);
        allYearLine = findViewById(R.id.line_all_year);
        allTimeLine = findViewById(R.id.line_all_time);

        // table header
        headerView = ViewFactory.from(BabySymptomAnalysisRecordActivity.this).getLayoutInflater().inflate(
                R.layout.mydatatemp_item, null);

        // Labels are set before the header is added to the list, and are set again on every tab
        // change.
        refreshHeader();

        // 宝宝装饰线
        View decoLine = headerView.findViewById(R.id.line);
        decoLine.setVisibility(View.VISIBLE);

        TextView tvLeft = (TextView) headerView.findViewById(R.id.startime_id);
        // The size is given in pixels because getDimension already returns a pixel value.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.getResources().getDimension(R.dimen.text_size_mpx));
        TextView tvRight = (TextView) headerView.findViewById(R.id.duration_id);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.getResources().getDimension(R.dimen.text_size_mpx));
        // 给表格加表头
        listView.addHeaderView(headerView);
    }

    private void refreshHeader() {
        TextView tvLeft = (TextView) headerView.findViewById(R.id.startime_id);
        TextView tvRight = (TextView) headerView.findViewById(R.id.duration_id);
        // The date tab labels the columns as date and symptom record, with partial alpha; the
        // other two tabs use symptom and count labels at full alpha.
        if (timeFilter == FLAG_TIME) {
            // 症状时间
            tvLeft.setText("日期");
            tvRight.setText("症状记录");
            ViewAlphaUtil.setAlpha(tvLeft,0.6666667f);
            ViewAlphaUtil.setAlpha(tvRight,0.33333334f);

        } else {
            // 症状记录
            tvLeft.setText("症状记录");
            tvRight.setText("次数");
            ViewAlphaUtil.setAlpha(tvLeft,1f);
            ViewAlphaUtil.setAlpha(tvRight,1f);
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
        halfYearTab = findViewById(R.id.rl_half_year);
        allYearTab = findViewById(R.id.rl_all_year);
        allTimeTab = findViewById(R.id.rl_all_time);
        halfYearTab.setOnClickListener(this);
        allYearTab.setOnClickListener(this);
        allTimeTab.setOnClickListener(this);
    }

    /**
     * Every tab and underline is reset first, then the chosen one is turned on. An unknown
     * position leaves all tabs off and skips refreshEmptyState. A null adapter keeps whatever
     * adapter the list already had, but the empty check then hides the list.
     */
    private void selectFilter(int position) {
        allTimeTab.setSelected(false);
        allYearTab.setSelected(false);
        halfYearTab.setSelected(false);
        allYearLine.setVisibility(View.GONE);
        halfYearLine.setVisibility(View.GONE);
        allTimeLine.setVisibility(View.GONE);
        switch (position) {
        case FLAG_TIME:
            allTimeLine.setVisibility(View.VISIBLE);
            allTimeTab.setSelected(true);
            if (allTimeAdapter != null) {
                listView.setAdapter(allTimeAdapter);
            }
            refreshEmptyState(allTimeAdapter);
            break;
        case FLAG_HARF_YEAR:
            halfYearLine.setVisibility(View.VISIBLE);
            halfYearTab.setSelected(true);
            if (halfYearAdapter != null) {
                listView.setAdapter(halfYearAdapter);
            }
            refreshEmptyState(halfYearAdapter);
            break;
        case FLAG_ALL:
            allYearLine.setVisibility(View.VISIBLE);
            allYearTab.setSelected(true);
            if (allYearAdapter != null) {
                listView.setAdapter(allYearAdapter);
            }
            refreshEmptyState(allYearAdapter);
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // An unmatched id keeps the previous timeFilter, but the header and tab are still
        // refreshed.
        int id = view.getId();
        if (id == R.id.rl_all_time) {
            timeFilter = FLAG_TIME;

        } else if (id == R.id.rl_half_year) {
            timeFilter = FLAG_HARF_YEAR;

        } else if (id == R.id.rl_all_year) {
            timeFilter = FLAG_ALL;

        }
        refreshHeader();
        selectFilter(timeFilter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the header added in initHeader. parent.getAdapter() is the adapter that
        // wraps that header, so the positions passed to getItem already count it.
        if (position == 0) {
            // 点击了表格的表头
            return;
        }

        // Date-tab rows come from SymptomTimeAdapter and are not SymptomAnalysisModel, so clicks
        // there do nothing.
        if (timeFilter != FLAG_TIME) {
            SymptomAnalysisModel model = (SymptomAnalysisModel) parent
                    .getAdapter().getItem(position);
            BabySymptomDetailActivity.showDetail(getApplicationContext(), model);
        }
    }

    @Override
    protected void onDestroy() {
        // The header manager is released and the Rx work under TAG disposed before the base class
        // tears down.
        analysisController.getHeaderManager().release();
        RxDisposableManager.getInstance().dispose(TAG);
        super.onDestroy();
    }

    /**
     * 用于无数据时提示
     * @param adapter
     */
    void refreshEmptyState(BaseAdapter adapter) {
        // Example: an adapter with 0 rows, or no adapter yet, hides the list and shows the
        // empty_baby_symptom_tip text.
        if (adapter != null && adapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyStateHelper.hideNoData();
        } else {
            listView.setVisibility(View.GONE);
            emptyStateHelper.showNoData(getString(R.string.empty_baby_symptom_tip));
        }
    }

    /**
     * NEW_TASK lets a non-activity context start this screen.
     */
    public static void enter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BabySymptomAnalysisRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
