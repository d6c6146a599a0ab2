/*
 * Background HTTP task that adds user id, device id, package name, version name, a timestamp and
 * the platform to a caller-supplied parameter map. It then posts the map to the QA-test statistics
 * endpoint and prints any exception instead of passing it on.
 */
package com.oblatia.framework.qatest;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.oblatia.framework.app.UserController;
import com.oblatia.framework.statistics.RequestHelper;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import java.util.HashMap;

class PostStatsTask extends HttpRunnable {
    final QaTestController controller;
    final HashMap params;
    final Context context;

    PostStatsTask(QaTestController controller, HashMap params, Context context) {
        this.controller = controller;
        this.params = params;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The writes go into the caller's own map, so existing entries under these keys are
            // overwritten and the caller sees the additions.
            params.put("uid", UserController.getInstance().getUserId());
            params.put("deviceid", DensityUtils.getImeiFromMap(context));
            PackageInfo info = AppUtil.getPackageInfo(context);
            params.put("packageName", info.packageName);
            params.put("versionName", info.versionName);
            // Whole seconds, with the remainder dropped: for example, 5,999 ms becomes 5.
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            params.put("date", currentTimeSeconds);
            params.put("platform", "android");
            RequestHelper.postRequest(context, null, QaTestUrl.UMENG_URL, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
