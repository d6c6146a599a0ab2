/*
 * Static helpers that build analytics parameters and track page navigation. The helpers share
 * three static fields: the three most recent page names, and the previous page's name and hash.
 * checkPageFinished recomputes the previous-page fields from the activity stack. isPreviousPage
 * and isPreviousActivity compare against those fields, so their answers are only current after
 * checkPageFinished has run. addCommonParams stamps timing data and source fields onto an outgoing
 * event map.
 */
package com.oblatia.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velnenex.framework.base.FrameworkActivity;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.statistics.EventType;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.LogUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GaTaskUtil {
    private static final String TAG = "GaTaskUtil";
    /**
     * Bounded to three names by recordPage, oldest first; the concurrent queue lets threads read
     * and write it at the same time.
     */
    private static ConcurrentLinkedQueue<String> recentPages = new ConcurrentLinkedQueue();//最近打开的3个页面
    /**
     * Reset to empty at the start of every checkPageFinished call and set only when the matched
     * page has a live activity just below it.
     */
    public static String previousPageName = "";
    private static String previousActivityHash = ""; //前一个页面的hashcode

    /**
     * Returns the given map, or a new one when it is null, with fields added. Any exception is
     * printed and the partly filled map is still returned.
     */
    public static HashMap<String, Object> addCommonParams(String context, HashMap<String, Object> params, EventType eventType) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        try {
            params.put("event_time", System.currentTimeMillis() + "");
            params.put("page_time", ChannelUtil.getCurrentPageTime());
            // Source fields are added only for page, fragment and app-create events, and only when
            // the from type is non-zero.
            if (isPageEvent(eventType)) {
                int nType = GaConstant.getFromType();
                if (nType != 0) {
                    String code = (String) params.get("code");
                    // With from type 1 and code "3" or "4", the fields are added only if this page
                    // is in the push-jumped list. Any other type, or type 1 with another code,
                    // always gets from-type and from-params.
                    if (1 == nType && (TextUtils.equals("4", code) || TextUtils.equals("3", code))) {
                        // 属于跳板页的PV页面才能赋值params跟sn
                        String paramsPage = "";
                        if (params != null && params.get("page") != null) {
                            paramsPage = (String) params.get("page");
                        }
                        if (params.get("page") != null && GaConstant.getPushJumpedActivity() != null && GaConstant.getPushJumpedActivity().contains(paramsPage)) {
                            params.put("from-type", nType);
                            params.put("from-params", GaConstant.getFromParams());
                            params.put("sn", GaConstant.getSn());
                            // The from-params value is copied into params before this clear, so
                            // only later events lose it.
                            if (TextUtils.equals("4", code)) { // code 为 4 时清空该参数
                                GaConstant.setFromParams("");
                            }
                            LogUtils.logInfoFormatted(TAG, "Push Page from-type:" + nType + "->from-params:" + GaConstant.getFromParams() + "->sn:" + GaConstant.getSn() + "->getPushJumpedActivity:" + GaConstant.getPushJumpedActivity() + "->paramsPage:" + paramsPage);
                        }
                    } else {
                        params.put("from-type", nType);
                        params.put("from-params", GaConstant.getFromParams());
                    }
                }
            }
            // Only "/event" calls get a default pageName, taken from the top watched page, and an
            // existing pageName is never overwritten.
            if (TextUtils.equals("/event", context) && !params.containsKey("pageName")) {
                params.put("pageName", ActivityWatcherManager.getInstance().getActivityWatcher().getTopPageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Case-insensitive match against the name left by the last checkPageFinished call; it gives 1
     * or 0.
     */
    public static int isPreviousPage(String pageName) {
        return pageName.equalsIgnoreCase(previousPageName) ? 1 : 0;
    }


    /**
     * Returns 0 only when an activity with this simple class name is on the watched stack and is
     * not finishing; otherwise 1. It searches from the top, and a missing list or no match gives
     * 1.
     */
    public static int checkPageFinished(String pageName) {
        List<SoftReference<Activity>> list = ActivityWatcherManager.getInstance().getActivityWatcher().getActivityList();
        if (list == null) {
            return 1;
        } else {
            int isFinished = 1;
            Activity activity = null;
            int i = list.size() - 1;
            previousPageName = "";
            previousActivityHash = "";
            while (i >= 0) {
                if (list.get(i) != null && ((SoftReference) list.get(i)).get() != null) {
                    activity = (Activity) ((SoftReference) list.get(i)).get();
                    if (TextUtils.equals(activity.getClass().getSimpleName(), pageName)) {
                        isFinished = 0;
                        int j = i - 1;
                        // The previous page is set only if the entry just below the match is still
                        // live; a cleared reference leaves both fields empty.
                        if (j >= 0 && list.get(j) != null && ((SoftReference) list.get(j)).get() != null) {
                            previousPageName = ((Activity) ((SoftReference) list.get(j)).get()).getClass().getSimpleName();
                            previousActivityHash = "" + ((Activity) ((SoftReference) list.get(j)).get()).hashCode();
                        }
                        break;
                    }
                }
                --i;
            }
            // If no match is found the loop ends with i at -1, so an activity left over from a
            // non-matching entry is ignored.
            if (activity == null || i < 0) {
                isFinished = 1;
            } else {
                isFinished = activity.isFinishing() ? 1 : 0;
            }

            return isFinished;
        }
    }

    /**
     * 获取页面名字
     */
    public static String getCurrentPageName() {
        // Prefers a FrameworkActivity's own page name over the class simple name, and gives an
        // empty string when no activity is on top.
        String currentPageName = "";
        Activity activity = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
        if (activity != null) {
            if (activity instanceof FrameworkActivity) {
                currentPageName = ((FrameworkActivity) activity).getPageName();
            } else {
                currentPageName = activity.getClass().getSimpleName();
            }
        }
        // Swaps in the replacement name when the resolved name equals the configured original,
        // including when both are empty.
        if (TextUtils.equals(ChannelUtil.getOriginalPageName(), currentPageName)) {
            currentPageName = ChannelUtil.getReplacementPageName();
        }
        return currentPageName;
    }

    public static boolean isPageEvent(EventType eventType) {
        return (eventType == EventType.TYPE_PAGE) || (eventType == EventType.TYPE_FRAGMENT) || (eventType == EventType.TYPE_APP_CREATE);
    }

    /**
     * 记录最近打开的页面
     *
     * @param pageName
     */
    public static void recordPage(String pageName) {
        // Skips a name equal to the newest entry, then drops the oldest once three are held. For
        // example, A, B, C then D leaves B, C, D, while a second D changes nothing.
        Object[] arr = recentPages.toArray();
        if (arr == null || arr.length <= 0 || !TextUtils.equals(pageName, (String) arr[arr.length - 1])) {
            if (recentPages.size() >= 3) {
                recentPages.poll();
            }
            recentPages.offer(pageName);
        }
    }

    /**
     * 获取最近打开的页面
     */
    public static String getPageTrace() {
        // Joins the recorded names oldest first with "->", for example "B->C->D"; an empty queue
        // gives "".
        StringBuilder pt = new StringBuilder();
        boolean f = true;
        for (String pageName : recentPages) {
            if (f) {
                f = false;
                pt.append(pageName);
            } else {
                pt.append("->" + pageName);
            }
        }
        return pt.toString();
    }

    /**
     * Returns 1 only when both the name (case-insensitive) and the activity's hash match the
     * values saved by checkPageFinished.
     */
    public static int isPreviousActivity(String pageName, Activity activity) {
        if (pageName.equalsIgnoreCase(previousPageName) && previousActivityHash.equalsIgnoreCase(activity.hashCode() + "")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Maps two specific package names to their main activity's simple name; any other package
     * gives an empty string.
     */
    public static String getMainActivityName(Context context) {
        if ("com.lingan.seeyou".equalsIgnoreCase(context.getPackageName())) {
            return "SeeyouActivity";
        }
        if ("com.lingan.yunqi".equalsIgnoreCase(context.getPackageName())) {
            return "MainActivity";
        }
        return "";
    }
}
