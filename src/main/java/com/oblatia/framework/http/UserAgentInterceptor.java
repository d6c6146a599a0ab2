package com.oblatia.framework.http;

import android.content.Context;

import com.oblatia.framework.util.AppUtil;
import com.oblatia.sdk.common.http.Interceptor;

/**
 * Puts the app on the User-Agent of requests to the app's servers ("&lt;package&gt;/&lt;version&gt;",
 * appended to the agent already set when appending is on).
 */
public class UserAgentInterceptor extends Interceptor.HttpInterceptor {

    private final Context context;
    private final boolean append;

    public UserAgentInterceptor(Context context, boolean append) {
        this.context = context;
        this.append = append;
    }

    @Override
    public RequestInfo beforeExecute(RequestInfo info) {
        if (info == null || context == null || !(info.protocol instanceof BizHttpProtocol)
                || !DomainManager.getInstance().isTrustedDomain(info.url)) {
            return info;
        }
        BizHttpProtocol protocol = (BizHttpProtocol) info.protocol;
        String app = context.getPackageName() + "/" + AppUtil.getVersionName(context);
        String current = protocol.getUserAgent();
        if (current == null || current.length() == 0 || !append) {
            protocol.setUserAgent(app);
        } else if (!current.contains(app)) {
            protocol.setUserAgent(current + " " + app);
        }
        return info;
    }
}
