/*
 * Sends one statistics URL as a ThreadUtil task. onExcute makes the request through the static
 * httpManager only when the network is available and init has created that manager. It prints any
 * exception and returns null, and onFinish does nothing.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.NetworkUtils;

class UrlSendTask implements ThreadUtil.ITasker {

    final String url;

    final Context context;

    final AppStatisticsController controller;

    UrlSendTask(AppStatisticsController controller, Context context, String url) {
        this.controller = controller;
        this.context = context;
        this.url = url;
    }

    @Override
    public Object onExcute() {
        try {
            if (NetworkUtils.isNetworkAvailable(context) && AppStatisticsController.httpManager != null) {
                AppStatisticsController.httpManager.requestStatistic(new HttpHelper(), context, url, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFinish(Object result) {

    }
}
