/*
 * Keeps an ordered, process-wide list of the simple class names of activities passed to
 * recordActivity, and answers whether a given activity's simple name equals the most recently
 * recorded one. The singleton is created lazily with double-checked locking on the volatile
 * instance field. The names live in a CopyOnWriteArrayList, so reads from isSameActivity and
 * getLastActivityName need no extra locking against concurrent adds.
 */
package com.syrora.auth;

import android.app.Activity;

import com.library.util.CollectionUtil;
import com.library.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthManager {

    private AuthManager() {

    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    private static volatile AuthManager instance;

    String logTag = "TBAutherManager==>";

    /**
     * Names are appended in call order and duplicates are kept: recording A, B, A leaves [A, B,
     * A], and the last name is A.
     */
    private List<String> activityNames = new CopyOnWriteArrayList<>();


    /**
     * 记录 Activity
     */
    public void recordActivity(Activity activity) {
        try {
            LogUtil.log(logTag + "addActivityName currentActivity Name:" + activity.getClass().getSimpleName());
            // A null activity throws inside the try block; the exception is only printed, so
            // nothing is recorded.
            activityNames.add(activity.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上一次记录的 Activity
     */
    public String getLastActivityName() {
        try {
            if (activityNames == null) {
                return "";
            }
            if (activityNames.size() <= 0) {
                return "";
            }
            // The last recorded name is returned whenever at least one name is recorded.
            int index = activityNames.size() - 1;
            if (index < 0) {
                return "";
            }
            return activityNames.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 现在的 Activity 是不是和上次的 Activity 一样
     */
    public boolean isSameActivity(Activity activity) {
        // A null or finishing activity is never treated as the same, whatever was recorded last.
        if (activity == null) {
            return false;
        }
        try {
            if (activity.isFinishing()) {
                return false;
            }
            // Only simple names are compared, so two classes with the same simple name in
            // different packages count as the same activity.
            String currentActivityName = activity.getClass().getSimpleName();
            LogUtil.log(logTag + "isTheSameActivity currentActivity Name:" + currentActivityName);
            LogUtil.log(logTag + "isTheSameActivity last save activity Name:" + getLastActivityName());
            // When the current name fails this check, the result is false, so it cannot match the
            // "" that getLastActivityName returns when nothing is recorded.
            if (CollectionUtil.isNotEmpty(currentActivityName)) {
                // Only an exact match with the last recorded name counts as the same.
                if (currentActivityName.equals(getLastActivityName())) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
