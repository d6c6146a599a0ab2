/*
 * Keeps a process-wide list of the local class names of activities that have been created and not
 * yet destroyed, so other code can ask whether the app has a screen open. initWatcher must be
 * called once to register the singleton with the Application. Until then the list stays empty and
 * isAppOpen returns false. Names are added in onActivityCreated and removed in
 * onActivityDestroyed, so two live instances of the same activity appear twice.
 */
package com.oblatia.message.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;

public class ActivityStackWatcherHelper implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityStackWatcherHelper";
    /**
     * Names are kept in creation order, and duplicates are allowed.
     */
    private ArrayList<String> activityName = new ArrayList<String>();


    public static ActivityStackWatcherHelper getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static ActivityStackWatcherHelper instance = new ActivityStackWatcherHelper();
    }

    private ActivityStackWatcherHelper() {

    }


    public void initWatcher() {
        try {
            // Registration failures are caught and printed, which leaves the watcher inactive.
            Application application = AppContextProvider.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSize(){
        return activityName.size();
    }
    public String getActivityName(int index){
        return activityName.get(index);
    }

    /**
     * app是否打开
     */
    public boolean isAppOpen() {
        if (activityName.size() > 0) {
            // 只有推送拉起的 HuaweiActivity 时视为未打开
            if(activityName.size() ==1 && activityName.get(0).equals("com.oblatia.pushsdk.jpush.HuaweiActivity")){
                return false;
            }
            // Any non-empty list other than that single push activity counts as open.
            return true;
        }
        return false;
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityName.add(activity.getLocalClassName());
        LogUtils.logDebugFormatted(TAG,"onActivityCreated name=" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // ArrayList.remove(Object) drops only the first equal name, so one entry remains for each
        // instance still alive.
        activityName.remove(activity.getLocalClassName());
        LogUtils.logDebugFormatted(TAG,"onActivityDestroyed name=" + activity.getLocalClassName());
    }
}
