package com.velnenex.period.base.http;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestParams;
import com.oblatia.sdk.common.http.RequestParams;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.velnenex.period.base.api.ApiEndpoint;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's HTTP clients: requests to its endpoints with the signed-in account's headers.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a page needs the app's device information: only pages of the app's own hosts.
     */
    public boolean isAndroidInfoNeeded(String url) {
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        List<String> hosts;
        synchronized (HostConfig.hostMap) {
            hosts = new ArrayList<>(HostConfig.hostMap.keySet());
            hosts.addAll(HostConfig.hostMap.values());
        }
        for (String host : hosts) {
            if (host != null && host.startsWith("http") && url.startsWith(host)
                    && (url.length() == host.length() || host.endsWith("/")
                    || "/?#:".indexOf(url.charAt(host.length())) >= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The account headers every request carries.
     */
    public HttpBizProtocol getHttpBizProtocol() {
        Context context = AppContextProvider.getContext();
        return RequestHeaderHelper.applyAuthHeaders(context, new BizHttpProtocol(context));
    }

    public HttpResult request(String url, int method, RequestParams params, HttpBizProtocol protocol)
            throws HttpException, IOException {
        return new HttpHelper().execute(url, method, protocol != null ? protocol : getHttpBizProtocol(), params);
    }

    public HttpResult requestWithoutParse(HttpHelper httpHelper, String url, int method, RequestParams params)
            throws HttpException, IOException {
        return httpHelper.execute(url, method, getHttpBizProtocol(), params);
    }

    /**
     * Sends the values as a form (or query for GET). A failed request gives a result that is not
     * successful.
     */
    public HttpResult requestEndpoint(ApiEndpoint endpoint, Map<String, ?> params) {
        try {
            return requestWithoutParse(new HttpHelper(), endpoint.getUrl(), endpoint.getMethod(),
                    new FormRequestBody(params));
        } catch (Exception e) {
            return failed(e);
        }
    }

    /**
     * Sends the object as a JSON body; protocol null means the account headers.
     */
    public HttpResult requestEndpointWithJson(ApiEndpoint endpoint, JSONObject json, HttpBizProtocol protocol) {
        try {
            return request(endpoint.getUrl(), endpoint.getMethod(),
                    new JsonRequestParams(json == null ? "{}" : json.toString(), null), protocol);
        } catch (Exception e) {
            return failed(e);
        }
    }

    private static HttpResult failed(Exception e) {
        e.printStackTrace();
        HttpResult result = new HttpResult();
        result.setSuccess(false);
        return result;
    }
}
