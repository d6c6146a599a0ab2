/*
 * Sends the A/B test init request and reports A/B test events. handleABTestInit builds a signed
 * form request from the caller's parameters and timestamp and sends it without parsing. It then
 * stores the response's timestamp header both in shared preferences and in ABTestTimestampHelper.
 * postABTestData turns an ABTestPostBean into a parameter map and hands it to GaController under
 * "/abtest". One process-wide instance serves both, and its context comes from the first
 * getInstance call.
 */
package com.oblatia.framework.ui.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.velnenex.app.common.http.HttpProtocolHelper;
import com.oblatia.app.common.support.ABTestTimestampHelper;
import com.oblatia.app.common.support.ApiConfig;
import com.velnenex.framework.base.FrameworkManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.http.SignatureUtils;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;
import java.util.Map;

/**
 * ABTest 初始化请求与数据上报
 */
public class ABTestManager extends FrameworkManager {

    private Context mContext;
    private static volatile ABTestManager mInstance;

    private HttpProtocolHelper httpProtocolHelper;


    private ABTestManager(Context context) {
        this.mContext = context;
        httpProtocolHelper = new HttpProtocolHelper(mContext);
    }

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built instance visible to
     * other threads. Later calls ignore their context argument and get the first instance.
     */
    public static ABTestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ABTestManager.class) {
                if (mInstance == null) {
                    mInstance = new ABTestManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * ABTest 初始化请求
     *
     * @param timestamp
     * @param p
     * @return HttpResult,note:返回头中的timestamp会自动保存
     */
    public HttpResult handleABTestInit(String timestamp, HashMap<String, String> p) {

        // Returned as is if anything below throws, since the catch only prints the trace.
        HttpResult result = new HttpResult();
        try {
            BizHttpProtocol b = getHttpBizProtocol();
            b.put("timestamp", timestamp);
            FormRequestBody body = null;
            String url = ApiConfig.AB_TEST_INIT.getUrl();
            int method = ApiConfig.AB_TEST_INIT.getMethod();
            body = new FormRequestBody(p);
            // Signing runs after the body is built and before the send; its returned body replaces
            // the local one.
            body = SignatureUtils.sign(url, body, b);
            SignatureUtils.applySignature(body, b, method);

            result = requestWithoutParse(new HttpHelper(), url, method, b, body);


            if (result != null && result.getEntry() != null) {
                //保存返回头中的timestamp
                Map<String, String> header = result.getEntry().responseHeaders;
                // The timestamp is saved only when the response has headers; if they lack a
                // timestamp, the current time in milliseconds is saved instead.
                if (header.size() > 0) {
                    String time = header.get("timestamp");
                    if (TextUtils.isEmpty(time)) {
                        time = System.currentTimeMillis() + "";
                    }
                    SharedPrefUtil.putString("timestamp", time, mContext);
                    // 记录 ABTest 返回的 timestamp
                    ABTestTimestampHelper.getInstance(mContext).saveTimestamp(time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * post ab test data to backend
     *
     * @param abTestPostBean
     */
    public void postABTestData(ABTestPostBean abTestPostBean) {

        if (abTestPostBean == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        boolean hasEvent = false;
        Event event = new Event();
        // A floor of -1 means no floor, and an empty value or name is also left out. The event is
        // added only if at least one field was set, e.g. floor 3 with an empty value and name
        // gives event {floor: 3}.
        if (abTestPostBean.floor != -1) {
            event.floor = abTestPostBean.floor;
            hasEvent = true;
        }
        if (!TextUtils.isEmpty(abTestPostBean.value)) {
            event.value = abTestPostBean.value;
            hasEvent = true;
        }
        if (!TextUtils.isEmpty(abTestPostBean.name)) {
            event.name = abTestPostBean.name;
            hasEvent = true;
        }
        params.put("action", abTestPostBean.action);
        params.put("ab", abTestPostBean.experiment);
        if (hasEvent) {
            params.put("event", event);
        }
        params.put("params", abTestPostBean.params);

        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/abtest", params);
    }

    @Override
    public BizHttpProtocol getHttpBizProtocol() {
        Context c = mContext;
        BizHttpProtocol b = httpProtocolHelper.getProtocol();
        RequestHeaderHelper.applyAuthHeaders(c, b);
        return b;
    }

    class Event {
        public Integer floor;
        public String value;
        public String name;
    }
}
