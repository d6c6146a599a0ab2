/*
 * ANR monitoring entry point. start queues an AnrCheckTask through ThreadUtil, and that task only
 * checks config and logs. saveAnrStack builds an apm_anr event with the device model, OS version,
 * user id, top page and call stack, and passes it to ApmEventManager.
 */
package com.oblatia.common.anr;

import android.content.Context;

import com.oblatia.common.apm.ApmEventManager;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

/**
 * @Desc ANR监控
 */
@Deprecated
public class AnrMonitor {

    /**
     * Packs a stack into an "apm_anr" event. A stack that StringUtils.isNull rejects produces no
     * event, and any failure is swallowed.
     */
    private void saveAnrStack(String strStack) {
        try {
            if (StringUtils.isNull(strStack)) {
                return;
            }
            ApmEvent newEvent = new ApmEvent();
            newEvent.type = "apm_anr";
            JSONObject json = new JSONObject();
            // The empty-string prefix turns a null model or OS value into the text "null", so the
            // key is kept; org.json's put with a null value would remove the key instead.
            json.put("phone", "" + DensityUtils.getModelCached());
            json.put("os", "" + DensityUtils.getOsVersion());
            json.put("user_id", AppManager.getInstance().getUserId());
            // The page lookup has its own try, so a failure there only drops the page field and
            // the event is still sent.
            try {
                json.put("page", "" + ActivityWatcherManager.getInstance().getActivityWatcher().getTopPageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            json.put("callstack", strStack);
            newEvent.data = json.toString();

            ApmEventManager.getInstance().onEvent(newEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private String filterStack(String stack) {
        return stack;
    }


    public void start(Context context) {
        try {
            // The application context from AppContextProvider is used for scheduling, while the
            // caller's context goes to the task for the config check.
            ThreadUtil.addTask(AppContextProvider.getContext(), new AnrCheckTask(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
