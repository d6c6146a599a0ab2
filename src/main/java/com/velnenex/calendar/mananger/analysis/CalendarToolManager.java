/*
 * Sends the calendar and tool requests through the inherited requestWithoutParse, using a fresh
 * HttpHelper per call and the endpoint URL and method from ApiUrl. Any exception is printed, and
 * the caller gets null instead of a result.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.mananger.CalendarBaseManager;

import java.util.HashMap;

public class CalendarToolManager extends CalendarBaseManager {

    private static final String CALENDAR_TOOL_TAG = "CALENDAR_TOOL";

    private Context context;

    public CalendarToolManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Wraps the raw map as a form body for the calendar endpoint; a null return means the request
     * threw.
     */
    public HttpResult requestWithMap(HashMap map) {
        HttpResult httpResult = null;
        try {
            HttpHelper httpHelper = new HttpHelper();
            httpResult = requestWithoutParse(httpHelper, ApiUrl.CalendarEndpoints.getUrl(), ApiUrl.CalendarEndpoints.getMethod(), new FormRequestBody(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult request(HashMap map) {
        return requestWithMap(map);
    }

    public HttpResult requestWithoutParams() {
        HttpResult httpResult = null;
        try {
            HttpHelper httpHelper = new HttpHelper();
            // Calls the tool endpoint with a null body; like requestWithMap, it returns null on
            // any exception.
            httpResult = requestWithoutParse(httpHelper, ApiUrl.ToolEndpoints.getUrl(), ApiUrl.ToolEndpoints.getMethod(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }


}
