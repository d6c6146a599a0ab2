/*
 * Renders the analysis screen from the loader's result map, where key 4 holds the part-symptom
 * list and key 5 the custom list. When both are empty it hides the header row, divider and both
 * lists and shows the empty-state stub. Otherwise it shows them, hides only an empty list, and
 * binds a SymptomAnalysisAdapter to each non-empty one. The loading view is hidden in both
 * branches.
 */
package com.velnenex.calendar.activity.babasymp;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.AnalysisMainBaseHelper;
import com.velnenex.calendar.adapter.SymptomAnalysisAdapter;

import java.util.HashMap;
import java.util.List;

class SymptomDataCallback implements AnalysisMainBaseHelper.Callback {

    final BabySymptomAnalysisActivity activity;

    SymptomDataCallback(BabySymptomAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        HashMap map = (HashMap) obj;
        List sympAnalysisParts = (List) map
                .get(4);
        List sympCustomParts = (List) map
                .get(5);

        int partCount = sympAnalysisParts.size();// 部分症状个数
        int customCount = sympCustomParts.size();// 自定义的个数

        // Example: 0 part symptoms and 2 custom ones give sum 2, so the views are shown,
        // partListView is hidden, and only customListView gets an adapter.
        int sum = partCount + customCount;

        if (sum == 0) {
            activity.setViewVisibly(View.GONE, activity.findViewById(R.id.rl_love_layout), activity.findViewById(R.id.dividerHeader),
            		activity.partListView, activity.customListView);
            activity.showEmptyState();
            activity.showEmpty();
        } else {
        	activity.dismissEmpty();
        	// Everything is made visible first; the checks below then hide whichever list has no
        	// rows.
        	activity.setViewVisibly(View.VISIBLE, activity.findViewById(R.id.rl_love_layout), activity.findViewById(R.id.dividerHeader),
                    activity.partListView, activity.customListView);

            if (sympAnalysisParts.size() < 1) {
                activity.partListView.setVisibility(View.GONE);
            } else {
                // The adapter receives the same key, 4 here and 5 below, as the list it displays.
                activity.partAdapter = new SymptomAnalysisAdapter(activity.mActivity, sympAnalysisParts,
                        4);
                activity.partListView.setAdapter(activity.partAdapter);
            }
            if (sympCustomParts.size() < 1) {
                activity.customListView.setVisibility(View.GONE);
            } else {
                activity.customAdapter = new SymptomAnalysisAdapter(activity.mActivity, sympCustomParts,
                        5);
                activity.customListView.setAdapter(activity.customAdapter);
            }
        }
        activity.hideLoadingView();
    }
}
