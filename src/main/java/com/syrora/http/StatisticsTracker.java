package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.util.HashMap;

/**
 * Sends the event reports of the rebate pages to the statistics host, with the app id, user and
 * statistics info added. Nothing is sent, or kept, without network; the answer is not read.
 */
public class StatisticsTracker {

    private static volatile StatisticsTracker instance;

    public static StatisticsTracker getInstance() {
        if (instance == null) {
            synchronized (StatisticsTracker.class) {
                if (instance == null) {
                    instance = new StatisticsTracker();
                }
            }
        }
        return instance;
    }

    public void report(HashMap<String, Object> params) {
        if (params == null || !NetUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            return;
        }
        params.put("appid", AppSettingUtil.getInstance().getAnalyticsAppId());
        params.put("uid", Session.getInstance().getUserId());
        params.put("statinfo", AppUtils.getStatInfo());
        HttpClientUtil.getInstance().get(BaseApiManage.getInstance().getRecordClickUrl(), params, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
            }
        });
    }
}
