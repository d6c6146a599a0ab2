/*
 * Sends statistics requests through the app's HTTP layer. requestStatistic appends the query
 * string that WebViewController builds for the current user identity, plus an optional extra query
 * part. It then issues the request without parsing the reply. getHttpBizProtocol supplies a
 * protocol that carries auth headers.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;

import com.oblatia.app.common.protocol.ProtocolFactory;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.ui.base.LinganManager;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

public class StatisticsHttpManager extends LinganManager {
    private Context context;
    protected ProtocolFactory protocolFactory;

    public StatisticsHttpManager(Context context) {
        super();
        this.context = context;
        protocolFactory = new ProtocolFactory(context);
    }

    public HttpResult requestStatistic(HttpHelper httpHelper, Context mContext, String url, String ret) {
        HttpResult mHttpResult = new HttpResult();
        StringBuffer sbUrl = new StringBuffer(url);
        WebViewController webViewController = WebViewController.getInstance();

        // The query string is appended before ret is added, so the "?" check below also sees
        // whatever it added.
        String select = webViewController
                .buildQueryString(url, UserManager.getInstance()
                        .getUserIdentify(mContext));
        sbUrl.append(select);
        if (!StringUtils.isNull(ret)) {
            if (sbUrl.toString().contains("?")) {
                sbUrl.append("&");
                sbUrl.append(ret);
            } else {
                sbUrl.append("?");
                sbUrl.append(ret);
            }
        }
        String finalurl = sbUrl.toString();
        // Any exception is swallowed, and the empty HttpResult created above is returned instead.
        try {
            FormRequestBody params = new FormRequestBody(null);
            // Encryption is turned off for this form body.
            params.setEncrypt(false);
            mHttpResult = this.requestWithoutParse(httpHelper, finalurl, 1, params);
        } catch (Exception e) {
        }
        return mHttpResult;
    }


    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        Context context = this.context;
        // Each call creates a new protocol and applies the auth headers to it.
        BizHttpProtocol protocol = protocolFactory.createProtocol();
        RequestHeaderHelper.applyAuthHeaders(context, protocol);
        return protocol;
    }
}
