package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.mountain.RequestBuilder;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra common parameters that particular features add to every request to the app's own
 * servers (and to the common parameters handed to web pages): put with putExtraHeader(), read by
 * the HTTP interceptors and the web view.
 */
public class HttpCommomHeaderController {

    private static final HttpCommomHeaderController INSTANCE = new HttpCommomHeaderController();
    private final Map<String, String> extraHeaders = new LinkedHashMap<>();

    public static HttpCommomHeaderController getInstance() {
        return INSTANCE;
    }

    public synchronized void putExtraHeader(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            extraHeaders.remove(key);
        } else {
            extraHeaders.put(key, value);
        }
    }

    public synchronized Map<String, String> getExtraHeaders() {
        return new LinkedHashMap<>(extraHeaders);
    }

    /**
     * Adds the extra headers to the map when the URL is one of the app's servers; returns the map.
     */
    public Map<String, String> getExtraHeaders(String url, Map<String, String> map, Object extra) {
        Map<String, String> result = map != null ? map : new LinkedHashMap<String, String>();
        if (url == null || DomainManager.getInstance().isTrustedDomain(url)) {
            for (Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
                if (!result.containsKey(entry.getKey())) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    public void processParams(String url, RequestBuilder request, Object extra) {
        if (request == null || (url != null && !DomainManager.getInstance().isTrustedDomain(url))) {
            return;
        }
        for (Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
    }

    public JSONObject appendCommonParams(JSONObject object, Object extra) {
        JSONObject result = object != null ? object : new JSONObject();
        for (Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
            try {
                if (!result.has(entry.getKey())) {
                    result.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}
