/*
 * Background HTTP task that posts the app's package details to the QA-test package-info endpoint.
 * It sends the channel id and name, package name, version name and code, and a key read from
 * shared preferences. Any exception raised while collecting or posting is caught and only printed,
 * so the caller is never told of a failed report.
 */
package com.oblatia.framework.qatest;

import android.content.Context;

import com.oblatia.framework.statistics.RequestHelper;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import java.util.HashMap;

class PostDeviceTask extends HttpRunnable {
    final QaTestController controller;
    final Context context;

    PostDeviceTask(QaTestController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            LogUtils.logDebugFormatted("QaTestController", "QaTestManager :postDevice");
            String channelId = ChannelUtil.getChannelId(context);
            String versionname = AppUtil.getPackageInfo(context).versionName;
            int versioncode = AppUtil.getPackageInfo(context).versionCode;
            String channel = ChannelUtil.getChannel(context);
            HashMap<String, String> params = new HashMap<String, String>();
            //友盟key
            String umengkey = SharedPrefUtil.getString("umeng_key", context);
            params.put("umengKey", umengkey);
            //渠道
            params.put("channelId", channelId);
            //包名
            params.put("packageName", context.getPackageName());
            //版本名
            params.put("versionName", versionname);
            //版本号
            params.put("versionCode", versioncode + "");
            //客户端名称
            params.put("myclient", channel);
            RequestHelper.postRequest(context, null, QaTestUrl.PKG_INFO_URL, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
