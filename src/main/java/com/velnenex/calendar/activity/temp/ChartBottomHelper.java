/*
 * Lazily created singleton that chooses which of three bottom-bar layouts inside a chart view is
 * visible: the period bar, the yun bar or the unknown bar.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;

public class ChartBottomHelper {
    private static ChartBottomHelper instance;

    public static ChartBottomHelper getInstance() {
        if (instance == null) {
            instance = new ChartBottomHelper();
        }
        return instance;
    }

    /**
     * Both ids are looked up in the given view each call. The isUnknow branch runs last, so it
     * overrides the mode check. When neither condition holds, visibility is left as the layout set
     * it.
     */
    public void updateBottomBar(View v, boolean isUnknow) {
        View lPeriod = v.findViewById(R.id.ll_chartview_bottom_period);
        View lYun = v.findViewById(R.id.ll_chartview_bottom_yun);
        View lUnknow = v.findViewById(R.id.ll_chartview_bottom_unknown);

        // Mode 1 from the period manager shows only the yun bar.
        if (CalendarController.getInstance().getPeriodManager().getMode() == 1) {
            lPeriod.setVisibility(View.GONE);
            lYun.setVisibility(View.VISIBLE);
            lUnknow.setVisibility(View.GONE);
        }
        if (isUnknow) {
            lPeriod.setVisibility(View.GONE);
            lYun.setVisibility(View.GONE);
            lUnknow.setVisibility(View.VISIBLE);
        }
    }

}
