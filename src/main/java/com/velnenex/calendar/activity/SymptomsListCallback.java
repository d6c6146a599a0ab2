/*
 * Fills the single-symptom analysis activity's three lists from a result map: key 0 holds the sign
 * list, 1 the message list and 2 the custom symptom list. If all three lists are empty, the empty
 * page is shown. Otherwise each empty list is hidden along with its heading view, and each
 * non-empty one gets a SymptomAnalysisAdapter of its own kind.
 */
package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.AnalysisMainBaseHelper;
import com.velnenex.calendar.adapter.SymptomAnalysisAdapter;

import java.util.HashMap;
import java.util.List;

/**
 *  症状回调
 */
class SymptomsListCallback implements AnalysisMainBaseHelper.Callback {
    final SymptomsAnalysisOneActivity activity;

    SymptomsListCallback(SymptomsAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        // The map and all three lists must be non-null, because a missing key makes size() throw a
        // NullPointerException.
        HashMap map = (HashMap) data;
        List sign = (List) map.get(Integer.valueOf(0));
        List message = (List) map.get(Integer.valueOf(1));
        List symptom = (List) map.get(Integer.valueOf(2));
        // When all three lists are empty, show the empty page and hide every list and its title.
        if (sign.size() == 0 && message.size() == 0 && symptom.size() == 0) {
            activity.hideContent();
            activity.showEmpty();
            activity.setEmptyBgColor(R.color.white_an);
            activity.setViewVisibly(View.GONE, activity.findViewById(R.id.id_sysptom_part), activity.partListView, activity.findViewById(R.id.id_sysptom_title), activity.titleListView, activity.findViewById(R.id.tv_list_title_custom), activity.customListView, activity.findViewById(R.id.rl_love_layout), activity.findViewById(R.id.dividerHeader));
        } else {
            // Each list is checked on its own. For example, two signs with no messages and no
            // custom symptoms fill partListView and hide the titleListView and customListView
            // sections.
            if (sign.size() < 1) {
                activity.setViewVisibly(View.GONE, activity.findViewById(R.id.id_sysptom_part), activity.partListView);
            } else {
                activity.partAdapter = new SymptomAnalysisAdapter(activity.mActivity, sign, 0);
                activity.partListView.setAdapter(activity.partAdapter);
            }
            if (message.size() < 1) {
                activity.setViewVisibly(View.GONE, activity.findViewById(R.id.id_sysptom_title), activity.titleListView);
            } else {
                activity.titleAdapter = new SymptomAnalysisAdapter(activity.mActivity, message, 1);
                activity.titleListView.setAdapter(activity.titleAdapter);
            }
            /**
             * 自定义症状
             */
            if (symptom.size() < 1) {
                activity.setViewVisibly(View.GONE, activity.findViewById(R.id.tv_list_title_custom), activity.customListView);
            } else {
                // The third adapter argument of 0, 1 or 2 matches the map key of the list that
                // adapter shows.
                activity.customAdapter = new SymptomAnalysisAdapter(activity.mActivity, symptom, 2);
                activity.customListView.setAdapter(activity.customAdapter);
            }
        }
        // The loading view is hidden in both the empty and the non-empty branches.
        activity.hideLoadingView();
    }
}
