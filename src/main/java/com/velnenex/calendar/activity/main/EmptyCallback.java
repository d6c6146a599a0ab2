package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;

/**
 * A listener for analysis screens opened from the analysis overview that needs no reload notice.
 */
public class EmptyCallback implements OnAnalysisNotifyLitener {
    @Override
    public void onResult(Object result) {
    }
}
