/*
 * Fetches raw analysis data over HTTP by passing an ApiEndpoint's URL and method to the inherited
 * requestWithoutParse, with a new HttpHelper for each call. Both request methods catch any
 * Exception, print its stack trace and return null, so callers must null-check the HttpResult.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.RequestParams;
import com.velnenex.calendar.api.ApiEndpoint;
import com.velnenex.calendar.mananger.CalendarBaseManager;

import java.util.HashMap;

/**
 * 分析页面请求数据
 */
public class AnalysisHttpManager extends CalendarBaseManager {
    private static final String  TAG = "CALENDAR_TOOL";
    private Context              context2;

    public AnalysisHttpManager(Context context) {
        super(context);
        this.context2 = context;
    }

    /**
     * Wraps the caller's map in RequestParams and sends it to the ANALYSIS_RANK endpoint; result
     * stays null if the request throws.
     */
    public HttpResult requestWithParams(HashMap<String, Object> params) {
        HttpResult result = null;
        try {
            result = requestWithoutParse(new HttpHelper(), ApiEndpoint.ANALYSIS_RANK.getUrl(),
                    ApiEndpoint.ANALYSIS_RANK.getMethod(), new RequestParams(params));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Calls YQ_TOOLS with null request parameters, so no body or query data is sent.
     */
    public HttpResult requestData() {
        try {
            return requestWithoutParse(new HttpHelper(), ApiEndpoint.YQ_TOOLS.getUrl(),
                    ApiEndpoint.YQ_TOOLS.getMethod(), null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
