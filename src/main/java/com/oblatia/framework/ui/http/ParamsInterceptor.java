package com.oblatia.framework.ui.http;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

import java.util.HashMap;

/**
 * Puts the app's common parameters (the "statinfo" of ChannelUtil, v1 or v2 form) on every request
 * that does not carry them yet.
 */
public class ParamsInterceptor extends HttpInterceptor {

    private final boolean isV2;

    public ParamsInterceptor(boolean isV2) {
        this.isV2 = isV2;
    }

    @Override
    public RequestInfo beforeExecute(RequestInfo info) {
        if (info == null) {
            return null;
        }
        try {
            if (info.headers == null) {
                info.headers = new HashMap<>();
            }
            if (!info.headers.containsKey("statinfo")) {
                String statInfo = ChannelUtil.getStatisticInfo(AppContextProvider.getContext(), isV2);
                if (statInfo != null) {
                    info.headers.put("statinfo", statInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
