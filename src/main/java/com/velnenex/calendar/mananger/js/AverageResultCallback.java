package com.velnenex.calendar.mananger.js;

import android.text.TextUtils;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;

import org.greenrobot.eventbus.EventBus;

class AverageResultCallback implements JsCallback {
    /**
     * Reference to the enclosing CalendarJsManager. Used to persist results and post
     * TypedResult events on the EventBus. Final to preserve manager association.
     */
    final CalendarJsManager manager;

    /**
     * Constructor for AverageResultCallback.
     *
     * @param manager the CalendarJsManager that created this callback
     */
    AverageResultCallback(CalendarJsManager manager) {
        this.manager = manager;
    }

    /**
     * Called when the JS evaluation (average menstrual period) completes. Parses the numeric
     * result string, updates in-memory average period and persists to SharedPref. Also notifies
     * other components via an EventBus TypedResult event (1004).
     *
     * @param result the result string returned from the JS evaluation, expected to be an integer
     */
    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                LogUtils.logDebugFormatted("CalendarJsManager", "PREGNANCY 平均周期返回结果 onResult: " + result);
                int value = Integer.parseInt(result);
                if (value < 0) {
                    value = 0;
                }
                if (CalendarJsManager.averagePeriod != value) {
                    CalendarJsManager.averagePeriod = value;
                    EventBus.getDefault().post(new TypedResult(1004));
                    SharedPrefUtil.putInt(CalendarJsManager.AVERAGE_INT_KEY, CalendarJsManager.averagePeriod, this.manager.context);
                }
                if (value > 0 && NetworkUtils.isNetworkAvailable(AppContextProvider.getContext()) && !this.manager.isServerPeriodAvgUsed()) {
                    this.manager.markServerPeriodAvgUsed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.logDebugFormatted("CalendarJsManager", "PREGNANCY 平均周期返回结果 空 ");
        }
    }
}
