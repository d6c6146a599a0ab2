package com.velnenex.calendar.mananger.js;

import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.CalendarPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class DisuseTasker implements ThreadUtil.ITasker {
    /**
     * Reference to the outer CalendarJsManager instance. Used to set the requesting flag
     * and invoke request helper methods. Final to preserve the enclosing instance.
     */
    final CalendarJsManager manager;

    /**
     * Integer flag chosen by caller indicating user's disuse preference.
     * Captured at construction and used when building the request payload.
     */
    final int isUserDisuse;

    DisuseTasker(CalendarJsManager manager, int isUserDisuse) {
        this.manager = manager;
        this.isUserDisuse = isUserDisuse;
    }

    /**
     * Performs the network request to persist the user's disuse preference to server.
     * Sets the manager.requesting flag while in progress and returns the HttpResult.
     *
     * @return HttpResult parsed result of the request or null on exception
     */
    @Override
    public Object onExcute() {
        try {
            this.manager.requesting = true;
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("is_user_disuse", this.isUserDisuse + "");
            paramsMap.put("set_time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
            return this.manager.requestWithoutParse(new HttpHelper(), ApiUrl.diaryArithmeticHelp.getUrl(), ApiUrl.diaryArithmeticHelp.getMethod(), new FormRequestBody(paramsMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called after the network request completes. Clears the requesting flag and updates
     * CalendarPreferences: -1 on success, otherwise the pending disuse state so it can be retried.
     *
     * @param result the HttpResult returned by onExcute (or null on error)
     */
    @Override
    public void onFinish(Object result) {
        this.manager.requesting = false;
        HttpResult httpResult = (HttpResult) result;
        if (httpResult != null && httpResult.isSuccess()) {
            CalendarPreferences.getInstance().setUserDisuseState(-1);
        } else {
            CalendarPreferences.getInstance().setUserDisuseState(this.isUserDisuse);
        }
    }

}
