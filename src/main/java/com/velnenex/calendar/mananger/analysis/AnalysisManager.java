/*
 * Sends requests to two analysis endpoints through the inherited requestWithoutParse and returns
 * the raw HttpResult without parsing it. Each method catches any exception, prints the stack trace
 * and returns null instead, so callers must check for null before reading the result.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.calendar.api.ApiEndpoints;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.sdk.common.http.MapParams;

import java.util.HashMap;

public class AnalysisManager extends CalendarBaseManager {

    private static final String TOOL_TAG = "CALENDAR_TOOL";

    private Context context;

    public AnalysisManager(Context mContext) {
        super(mContext);
        context = mContext;
    }

    public HttpResult fetchAnalysisData(HashMap requestBody) {
        HttpResult result = null;
        try {
            // The caller's map is wrapped in MapParams, and both the URL and the HTTP method come
            // from the same ANALYSIS_DATA entry, so they always stay paired.
            result = requestWithoutParse(new HttpRequest(),ApiEndpoints.ANALYSIS_DATA.getUrl(),ApiEndpoints.ANALYSIS_DATA.getMethod(),new MapParams(requestBody));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResult fetchAnalysisInfo() {
        HttpResult result = null;
        try {
            // The info endpoint takes no request parameters, so null is passed where
            // fetchAnalysisData passes MapParams.
            result = requestWithoutParse(new HttpRequest(), ApiEndpoints.ANALYSIS_INFO.getUrl(),ApiEndpoints.ANALYSIS_INFO.getMethod(),null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
