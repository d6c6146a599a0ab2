/*
 * Records per-request network metrics for an OkHttp chain and stores them as "networkMetrics"
 * ApmEvent rows in ApmDatabase. Its settings are read once, at construction, from the remote
 * "APMConfig" entry: a kill switch, a switch for DNS/TCP/TLS timings, and a host whitelist.
 * intercept times only whitelisted hosts and lets buildNetworkMetrics fill an HttpBean from the
 * request, response and connection. It then writes a fixed-order JSON array of those values
 * straight to the database on the calling thread. Failures while measuring or storing are
 * swallowed, so the response always reaches the caller.
 */
package com.oblatia.common.network;

import android.content.Context;

import com.oblatia.common.apm.agent.ApmAgent;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.interceptor.http.TimedDns;
import com.oblatia.common.apm.interceptor.http.TimedSocket;
import com.oblatia.common.apm.interceptor.http.TimedSslSocket;
import com.oblatia.common.apm.util.TraceFormatter;
import com.oblatia.common.apm.util.UrlFormatter;
import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.IConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApmHttpInterceptor implements Interceptor {
    private static final String TAG = "ApmHttpInterceptor";
    /**
     * Exact host names to measure; while the list is empty, no request is recorded.
     */
    private List<String> hostWhiteList = new ArrayList<>();
    /**
     * Cleared when the config's disable value is positive; stays on when no config is found.
     */
    private boolean apmEnabled = true;
    /**
     * DNS, TCP and TLS times are read from the connection only when this is set.
     */
    private boolean dnsEnabled = false;

    public ApmHttpInterceptor() {
        initApmConfig();
    }

    private void initApmConfig() {
        try {
            LogUtils.logInfoFormatted(TAG, "initApmHttpConfig");
            IConfig iConfig = ProtocolInterpreter.getDefault().create(IConfig.class);
            JSONObject jsonObject = iConfig.getValue(AppContextProvider.getAppContext(), "APMConfig");
            // A missing config, or a missing "list" object below, returns early and keeps the
            // field defaults.
            if (jsonObject == null) {
                return;
            }
            LogUtils.logInfoFormatted(TAG, "APMConfig，内容为：" + jsonObject.toString());
            JSONObject jsonObjectAPM = jsonObject.optJSONObject("list");
            if (jsonObjectAPM == null) {
                return;
            }
            int disable = jsonObjectAPM.optInt("disable");
            if (disable > 0) {
                apmEnabled = false;
            }
            int isDns = jsonObjectAPM.optInt("dns");
            if (isDns > 0) {
                dnsEnabled = true;
            }
            String httpWhiteList = jsonObjectAPM.optString("http_white");
            // Only a value containing a comma replaces the list: "a.com,b.com" gives two hosts,
            // while a lone "a.com" leaves the list as it was.
            if (!StringUtils.isEmpty(httpWhiteList) && httpWhiteList.contains(",")) {
                String[] splits = httpWhiteList.split(",");
                if (splits != null && splits.length > 0) {
                    hostWhiteList.clear();
                    for (String split : splits) {
                        hostWhiteList.add(split);
                    }
                }
            }
            LogUtils.logInfoFormatted(TAG, "enableApmHttp:" + apmEnabled + " listHostWhiteList:" + hostWhiteList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain interceptorChain) throws IOException {
        Request okRequest = interceptorChain.request();
        // Disabled or non-whitelisted requests pass straight through, with no timing or storage.
        if (!apmEnabled) {
            return interceptorChain.proceed(okRequest);
        }
        HttpUrl url = okRequest.url();
        if (!isWhitelisted(url.host())) {
            return interceptorChain.proceed(okRequest);
        }
        // Falls back to the app context when the agent has none; the context is used for network
        // type, operator name and the database.
        Context context = ApmAgent.getContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }
        // The start time is taken before proceed, so the measured time covers connection setup and
        // the whole downstream chain.
        long startTime = System.currentTimeMillis();
        // OkHttp returns null here for application-level interceptors, which skips the connection
        // timings later.
        Connection connection = interceptorChain.connection();
        // An IOException from proceed propagates to the caller; only the recording step below is
        // guarded.
        Response okResponse = interceptorChain.proceed(okRequest);
        try {
            HttpBean bean = buildNetworkMetrics(context, startTime, okRequest, connection, okResponse, url);
            if (bean != null) {
                ApmEvent apmEvent = new ApmEvent();
                apmEvent.type = "networkMetrics";
                // Positional layout read by index: url, start, total, first packet, three zeros,
                // HTTP code, zero, content type, net type, response length, request length, empty
                // string, method, operator. Reordering or removing an entry shifts every later
                // field.
                JSONArray actions = new JSONArray();
                actions.put("" + bean.url);
                actions.put(bean.startTime);
                actions.put(bean.totalMills);
                actions.put(bean.firstPkg);
                actions.put(0);
                actions.put(0);
                actions.put(0);
                actions.put(bean.httpCode);
                actions.put(0);
                actions.put("" + bean.contentType);
                actions.put(bean.netType);
                actions.put(bean.responseBodyLength);
                actions.put(bean.requestBodyLength);
                actions.put("");
                actions.put(bean.method);
                actions.put("" + bean.simOperatorName);
                apmEvent.data = actions.toString();
                // Marks data as a JSON array, so ApmSyncManager wraps it as an array instead of
                // parsing it as an object.
                apmEvent.actionsKey = "actionsArray";
                // Inserted synchronously on the OkHttp calling thread rather than through a
                // background dispatcher.
                ApmDatabase.getInstance(context).getDao().insert(apmEvent);
                LogUtils.logInfoFormatted("ApmTag", "插入数据成功：" + apmEvent.type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return okResponse;
    }

    /**
     * 是否在白单内
     */
    private boolean isWhitelisted(String host) {
        try {
            if (StringUtils.isEmpty(host)) {
                return false;
            }
            // Matching is by exact string equality, so a subdomain such as api.a.com does not
            // match a.com.
            if (hostWhiteList != null && hostWhiteList.contains(host)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when any step throws, which makes intercept store nothing for that request.
     */
    private HttpBean buildNetworkMetrics(Context context, long startTime, Request okRequest, Connection connection, Response okResponse, HttpUrl url) {
        HttpBean bean = new HttpBean();
        try {
            // The end time is taken after proceed returns and before the body is read, so
            // totalMills excludes body download.
            long endTime = System.currentTimeMillis();
            bean.startTime = startTime;
            bean.endTime = endTime;
            bean.host = url.host();
            // The URL is formatted by TraceFormatter and capped by truncateValue before it is
            // stored.
            bean.url = truncateValue(url.toString(), url.host());
            RequestBody requestBody = okRequest.body();
            boolean hasRequestBody = requestBody != null;
            if (hasRequestBody) {
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    bean.contentType = contentType.toString();
                }
                // OkHttp reports -1 when the request body length is unknown, and that value is
                // stored as is.
                long requestBodyLength = requestBody.contentLength();
                bean.requestBodyLength = requestBodyLength;
            }
            if (okResponse.body() != null) {
                // The response length comes from the Content-Length header, not from reading the
                // body, so the body stays unconsumed for the caller.
                bean.responseBodyLength = StringUtils.parseLong(okResponse.header("Content-Length"));
                long receivedResponseAtMillis = okResponse.receivedResponseAtMillis();
                bean.receivedResponseAtMillis = receivedResponseAtMillis;
                bean.sentRequestAtMillis = okResponse.sentRequestAtMillis();
                // E.g. a start of 1000 and response headers at 1250 give 250 ms; a negative
                // difference is stored as 0.
                long firstPacketTime = receivedResponseAtMillis - startTime;
                bean.firstPkg = firstPacketTime < 0 ? 0 : firstPacketTime;
                bean.totalByte = bean.responseBodyLength;
            }
            bean.httpCode = okResponse.code();
            bean.netType = NetworkUtils.getNetType(context);
            bean.simOperatorName = NetworkUtils.getSimOperatorName(context);
            bean.method = UrlFormatter.format(okRequest.method());
            // Timings are filled only when the connection was built with TimedDns, TimedSocket or
            // TimedSslSocket; otherwise these fields stay unset.
            if (dnsEnabled && connection != null) {
                Dns dns = connection.route().address().dns();
                if (dns instanceof TimedDns) {
                    bean.dns = ((TimedDns) dns).getLookupTime();
                }
                Socket socket = connection.socket();
                if (socket instanceof TimedSocket) {
                    TimedSocket tcpSocket = (TimedSocket) socket;
                    bean.tcp = tcpSocket.getTcpTime();
                    bean.ip = tcpSocket.getInetAddress().getHostAddress();
                } else if (socket instanceof TimedSslSocket) {
                    TimedSslSocket sslSocket = (TimedSslSocket) socket;
                    bean.tcp = sslSocket.getTcpTime();
                    bean.ssl = sslSocket.getHandshakeTime();
                    bean.ip = sslSocket.getInetAddress().getHostAddress();
                }
            }
            bean.totalMills = endTime - startTime;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    private String truncateValue(String value, String host) {
        String formatValue = TraceFormatter.format(value, host);
        // Results longer than 100 characters keep their first 99, e.g. a 150-character URL becomes
        // 99 characters.
        if (formatValue.length() > 100) {
            formatValue = formatValue.substring(0, 99);
        }
        return formatValue;
    }

    private long getResponseLength(ResponseBody responseBody) {
        long responseLength = -1;
        responseLength = responseBody.contentLength();
        if (responseLength == -1) {
            try {
                BufferedSource bufferedSource = responseBody.source();
                bufferedSource.request(Long.MAX_VALUE);
                responseLength = bufferedSource.buffer().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseLength;
    }
}
