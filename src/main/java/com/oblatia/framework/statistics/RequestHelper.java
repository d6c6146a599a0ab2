package com.oblatia.framework.statistics;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.http.host.ApiUrl;
import com.oblatia.framework.http.host.HostConfig;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts statistics reports: the parameters as a JSON object to the URL (through the host
 * table), with the user's headers.
 */
public class RequestHelper {

    private static final String TAG = "StatRequestHelper";

    public static BizHttpProtocol getHttpProtocol(Context context) {
        BizHttpProtocol protocol = new BizHttpProtocol(context);
        RequestHeaderHelper.applyAuthHeaders(context, protocol);
        return protocol;
    }

    public static boolean postRequest(Context context, BizHttpProtocol protocol, ApiUrl url, Map params, Object extra) {
        return url != null && postRequest(context, protocol, url.getUrl(), params, extra);
    }

    /** true when the server answered 2xx. */
    public static boolean postRequest(Context context, BizHttpProtocol protocol, String url, Map params, Object extra) {
        if (url == null || url.length() == 0) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            BizHttpProtocol headers = protocol != null ? protocol : getHttpProtocol(context);
            connection = (HttpURLConnection) new URL(HostConfig.replaceHost(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.generate().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            JSONObject body = params == null ? new JSONObject() : new JSONObject(params);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            Log.w(TAG, "post failed " + url + ": " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
