/*
 * Background task that gates ANR detection on the remote config. onExcute returns a non-null
 * marker only when ANR detection is enabled, and onFinish logs the enabling message only for that
 * non-null result.
 */
package com.oblatia.common.anr;

import android.content.Context;

import com.oblatia.common.settings.ApmConfig;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

import static com.oblatia.common.constants.LogTags.LOG_TAG;

class AnrCheckTask implements ThreadUtil.ITasker {

    final AnrMonitor monitor;
    final Context context;

    AnrCheckTask(AnrMonitor monitor, Context context) {
        this.monitor = monitor;
        this.context = context;
    }

    @Override
    public Object onExcute() {
        if (!ApmConfig.getInstance().isAnrEnabled(context)) {
            return null;
        }
        // The string's content is never read; only whether the result is null matters to onFinish.
        return "success";
    }


    @Override
    public void onFinish(Object result) {
        if (result != null) {
            LogUtils.logInfoFormatted(LOG_TAG, "启用ANR检测");
        }
    }


}
