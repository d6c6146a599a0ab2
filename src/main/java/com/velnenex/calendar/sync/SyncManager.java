package com.velnenex.calendar.sync;

import android.content.Context;

import com.velnenex.calendar.api.ApiEndpoints;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.sdk.common.http.HttpBody;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncManager extends CalendarBaseManager {

    public SyncManager(Context context) {
        super(context);
    }
    public HttpResult querySyncState(String email) {
        return null;
    }
    /**
     * lastSyncTime is appended raw after "?" as the whole query string, and the body is an empty
     * JSON object. If the request throws, the trace is printed and null is returned.
     */
    public HttpResult fetchRemoteChanges(String lastSyncTime) {
        HttpResult<Object> result = null;
        try {
            JSONObject finalParams = new JSONObject();
            HttpBody httpBody = new HttpBody(finalParams.toString(), null);
            result = requestWithoutParse(new HttpRequest(),
                    ApiEndpoints.SYNC_FETCH.getUrl() + "?" + lastSyncTime,
                    ApiEndpoints.SYNC_FETCH.getMethod(), httpBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * The change array is sent as the body text, and lastSyncTime goes in the "timestamp"
     * parameter. If the request throws, the empty HttpResult created up front is returned, never
     * null.
     */
    public HttpResult uploadChanges(JSONArray changes, String lastSyncTime) {
        HttpResult<HashMap<String, Long>> result = new HttpResult<>();
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("timestamp", lastSyncTime);
            HttpBody httpBody = new HttpBody(changes.toString(), paramsMap);
            result = requestWithoutParse(new HttpRequest(),
                    ApiEndpoints.SYNC_UPLOAD.getUrl(),
                    ApiEndpoints.SYNC_UPLOAD.getMethod(), httpBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
