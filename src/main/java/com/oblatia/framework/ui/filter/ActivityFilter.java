/*
 * Decides whether something may be shown over the current activity by checking that activity's
 * simple class name against a list of excluded names. The list starts with four image-related
 * activity names, and addActivity and removeActivity change it while ignoring blank names.
 * shouldShow always reads the shared instance from getInstance, so names changed on an instance
 * made with the public constructor do not affect it. Any exception during the check is printed and
 * the method answers true.
 */
package com.oblatia.framework.ui.filter;

import android.app.Activity;

import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤指定activity，在过滤列表中的页面不允许显示
 */
public class ActivityFilter {

    /**
     * Created on the first getInstance call; the null check and the assignment are not
     * synchronized.
     */
    private static ActivityFilter instance;

    /**
     * Compared against Class.getSimpleName, so entries must match the bare class name exactly,
     * without the package and with the same case.
     */
    private List<String> activityNames = new ArrayList<String>();

    public static ActivityFilter getInstance() {
        if (instance == null) {
            instance = new ActivityFilter();
        }
        return instance;
    }

    public ActivityFilter() {
        activityNames.add("ReviewActivity");
        activityNames.add("PreviewImageActivity");
        activityNames.add("ClipImageActivity");
        activityNames.add("PreviewImageWithDragCloseActivity");
    }

    /**
     * A blank name is never treated as excluded, even if the list somehow holds it.
     */
    private boolean isExcluded(String activityName) {
        return !StringUtils.isBlank(activityName) && activityNames.contains(activityName);
    }

    public void removeActivity(String activityName){
        if(StringUtils.isBlank(activityName)){
            return;
        }
        if(!activityNames.contains(activityName)){
            return;
        }
        activityNames.remove(activityName);
    }

    /**
     * 是否允许展示
     */
    public boolean shouldShow(Activity activity) {
        try {
            // When ImageLoader.isEnabled() is false the filter is skipped entirely and the result
            // is true.
            if (ImageLoader.isEnabled()) {
                Activity currentActivity = activity;
                if (currentActivity == null) {
                    // A null argument falls back to the watcher's top activity; if that is also
                    // null, getClass throws, the exception is printed and true is returned.
                    currentActivity = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
                }
                // Reads the shared instance, not this one.
                boolean isExcluded = getInstance().isExcluded(currentActivity.getClass().getSimpleName());
                if (isExcluded) {
                    // 在过滤规则中，不允许展示
                    return false;
                } else {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public void addActivity(String activityName){
        if(StringUtils.isBlank(activityName)){
            return;
        }
        // Rejecting names already present keeps each name in the list at most once.
        if(activityNames.contains(activityName)){
            return;
        }
        activityNames.add(activityName);
    }
}
