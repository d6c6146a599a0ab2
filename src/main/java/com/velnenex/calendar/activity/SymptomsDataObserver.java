/*
 * Builds the three pages of the symptom record screen from the map that SymptomsDataSubscriber
 * produces: a time list, a symptom list and an all-symptom list. Each page is a ListView with a
 * header and an empty state, added to pageViews in that order. A pager adapter is then built over
 * pageViews and attached to the view pager and tab strip.
 */
package com.velnenex.calendar.activity;

import android.view.ViewGroup;
import android.widget.ListView;

import com.velnenex.calendar.adapter.SymptomAdapter;
import com.velnenex.calendar.adapter.SymptomTimeAdapter;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

import java.util.HashMap;
import java.util.List;

class SymptomsDataObserver extends BaseRecordObserver<HashMap<Object, Object>> {
    final SymptomsAnalysisRecordActivity activity;

    SymptomsDataObserver(SymptomsAnalysisRecordActivity activity, String runnableName, String message) {
        super(runnableName, message);
        this.activity = activity;
    }

    @Override
    public void onNext(HashMap<Object, Object> data) {
        if (data != null) {
            // The keys follow SymptomsDataSubscriber: 0 holds the time models, 1 the sorted
            // symptom list and 2 the sorted all-symptom list.
            List danggin = (List) data.get(Integer.valueOf(1));
            List record = (List) data.get(Integer.valueOf(2));
            List time = (List) data.get(Integer.valueOf(0));
            activity.symptomAdapter = new SymptomAdapter(activity.getApplicationContext(), danggin);
            activity.allSymptomAdapter = new SymptomAdapter(activity.getApplicationContext(), record);
            activity.timeAdapter = new SymptomTimeAdapter(activity.getApplicationContext(), time);
            ListView timeListView = new ListView(activity.getApplicationContext());
            timeListView.setHeaderDividersEnabled(false);
            timeListView.setDividerHeight(0);
            timeListView.addHeaderView(activity.createHeaderView(0));
            // The empty state is chosen from the adapter count before the adapter is attached. For
            // example, having no time models sets the empty state on the first page.
            activity.applyEmptyState(timeListView, activity.timeAdapter.getCount() == 0);
            timeListView.setAdapter(activity.timeAdapter);
            timeListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Pages enter pageViews in the order time, symptom, all. Reordering these add calls
            // changes which list each pager position shows.
            activity.pageViews.add(timeListView);
            ListView listViewTime = new ListView(activity.getApplicationContext());
            listViewTime.setDividerHeight(0);
            listViewTime.setHeaderDividersEnabled(false);
            listViewTime.addHeaderView(activity.createHeaderView(1));
            activity.applyEmptyState(listViewTime, activity.symptomAdapter.getCount() == 0);
            listViewTime.setAdapter(activity.symptomAdapter);
            listViewTime.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.pageViews.add(listViewTime);
            ListView listViewAll = new ListView(activity.getApplicationContext());
            listViewAll.setDividerHeight(0);
            listViewAll.setHeaderDividersEnabled(false);
            listViewAll.addHeaderView(activity.createHeaderView(1));
            activity.applyEmptyState(listViewAll, activity.allSymptomAdapter.getCount() == 0);
            listViewAll.setAdapter(activity.allSymptomAdapter);
            listViewAll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.pageViews.add(listViewAll);
            // The pager adapter is built only after all three pages are in pageViews.
            activity.pagerAdapter = activity.new SymptonPagerAdapter(activity.pageViews);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.tabStrip.setViewPager(activity.viewPager);
            // onDataReady runs last, after the pager and the tab strip are wired.
            activity.onDataReady();
        }
    }
}
