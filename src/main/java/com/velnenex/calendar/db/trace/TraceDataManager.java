/*
 * Singleton-scoped manager built by Dagger with a Context; it saves trace models to the calendar
 * database and posts collected trace JSON to the diaryIncrPost endpoint.
 */
package com.velnenex.calendar.db.trace;

import android.content.Context;

import com.google.gson.JsonArray;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.sdk.common.http.HttpBody;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.period.base.http.ApiResponse;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TraceDataManager extends CalendarBaseManager {

	@Inject
	public TraceDataManager(Context context) {
		super(context);
	}

	public void submitModel(TraceDataModel model) {
		getCalendarDb().save(model);
	}



    public HttpResult<ApiResponse> sendTraces(HttpHelper helper, JsonArray array) {
        HttpResult<ApiResponse> result = null;
        // The whole array is sent as one JSON string body, and the reply is parsed into
        // ApiResponse by the base class.
        HttpBody body = new HttpBody(array.toString(), null);
        try {
            result = requestWithinParseJson(helper,
                    ApiUrl.diaryIncrPost.getUrl(), ApiUrl.diaryIncrPost.getMethod(), body,
                    ApiResponse.class);
        } catch (HttpException | ParseException | IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
