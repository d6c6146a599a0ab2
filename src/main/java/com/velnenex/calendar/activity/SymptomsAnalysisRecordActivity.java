package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.ui.views.PagerSlidingTabStrip;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.SymptomAdapter;
import com.velnenex.calendar.adapter.SymptomTimeAdapter;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状记录: the recorded symptoms of the mother (body, mood and custom) or of the baby, on three
 * pages: by day, the last 30 days by count, and all records by count.
 */
public class SymptomsAnalysisRecordActivity extends AnalysisBaseActivity {
    private static final String TAG = "SymptomsAnalysisRecordActivity";

    public static final int SYMTOMSTATUS_MOTHER = 0;
    public static final int SYMTOMSTATUS_BABY = 1;

    int symptomStatus;
    AnalysisController symptomController;
    SymptomAdapter symptomAdapter;
    SymptomAdapter allSymptomAdapter;
    SymptomTimeAdapter timeAdapter;
    final List<View> pageViews = new ArrayList<>();
    SymptonPagerAdapter pagerAdapter;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    public static void enter(Context context, int symptomStatus) {
        Intent intent = new Intent(context, SymptomsAnalysisRecordActivity.class);
        intent.putExtra("symptomStatus", symptomStatus);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_analy_symptoms_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        symptomStatus = getIntent().getIntExtra("symptomStatus", SYMTOMSTATUS_MOTHER);
        symptomController = AnalysisController.getInstance();
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(R.string.symptoms_record_title_p9);
            titleBarCommon.setLeftButtonListener(new SymptomsRecordCloseListener(this));
        }
        viewPager = (ViewPager) findViewById(R.id.vp_symptoms_record);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_symptoms_record);
        initLoadingView();
        RxDisposableManager.execute(new SymptomsDataSubscriber(this), new SymptomsDataObserver(this, TAG, "loadData"));
    }

    /**
     * The heading of a page: 0 for the page by day, 1 for the pages by count.
     */
    View createHeaderView(int type) {
        TextView header = new TextView(getApplicationContext());
        header.setText(type == 0 ? R.string.symptoms_record_header_time_p9 : R.string.symptoms_record_header_count_p9);
        return header;
    }

    /**
     * A page without entries says so under its heading.
     */
    void applyEmptyState(ListView listView, boolean empty) {
        if (empty) {
            TextView footer = new TextView(getApplicationContext());
            footer.setText(R.string.symptoms_record_empty_p9);
            listView.addFooterView(footer, null, false);
        }
    }

    void onDataReady() {
        hideLoadingView();
    }

    @Override
    protected void onDestroy() {
        RxDisposableManager.getInstance().dispose(TAG);
        super.onDestroy();
    }

    /** The three pages, titled as the tab strip shows them. */
    class SymptonPagerAdapter extends PagerAdapter {
        private final List<View> views;

        SymptonPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.symptoms_record_tabs_p9)[position];
        }
    }
}
