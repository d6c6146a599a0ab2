package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Knows the web screens that are open, so that protocol calls from a page reach the right views:
 * it follows the activities (most recently resumed on top), finds their web views and pull-to-
 * refresh views, and keeps the title bars and loading views the web screens register.
 */
public class ProtocolUIManager {
    private static volatile ProtocolUIManager instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final List<WeakReference<RelativeLayout>> titleBars = new ArrayList<>();
    private final List<WeakReference<LoadingView>> loadingViews = new ArrayList<>();
    private final Set<String> ignoreTitleBarActivities = new HashSet<>();
    private WeakReference<ImageView> ivLeftClose = new WeakReference<>(null);
    private WeakReference<CustomWebView> sendProtocolWebView = new WeakReference<>(null);

    private Application trackedApplication;

    private ProtocolUIManager() {
    }

    /** Follows the activities of the running Application (a new one, as each test's, anew). */
    private synchronized void follow(Application application) {
        if (application != null && application != trackedApplication) {
            trackedApplication = application;
            activities.clear();
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public static ProtocolUIManager getInstance() {
        if (instance == null) {
            synchronized (ProtocolUIManager.class) {
                if (instance == null) {
                    instance = new ProtocolUIManager();
                }
            }
        }
        instance.follow(AppContextProvider.getApplication());
        return instance;
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
        }
    }

    synchronized void moveToTop(Activity activity) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    private synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity a = iterator.next().get();
            if (a == null || a == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * The live activities, bottom first.
     */
    private synchronized List<Activity> liveActivities() {
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                list.add(activity);
            }
        }
        return list;
    }

    private Activity topActivity() {
        List<Activity> list = liveActivities();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static <T> void find(View view, Class<T> type, List<T> out) {
        if (view == null) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup && !(view instanceof CustomWebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), type, out);
            }
        }
    }

    private static <T> T findLast(Activity activity, Class<T> type) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        List<T> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), type, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The web view of the topmost activity that has one (a see-through screen such as the share
     * list's stands over the page); null when no open screen has one.
     */
    public CustomWebView getTopWebView() {
        List<Activity> list = liveActivities();
        for (int i = list.size() - 1; i >= 0; i--) {
            CustomWebView webView = findLast(list.get(i), CustomWebView.class);
            if (webView != null) {
                return webView;
            }
        }
        return null;
    }

    /**
     * Every web view of the open activities, bottom first.
     */
    public List<CustomWebView> getCacheWebView() {
        List<CustomWebView> list = new ArrayList<>();
        for (Activity activity : liveActivities()) {
            if (activity.getWindow() != null) {
                find(activity.getWindow().getDecorView(), CustomWebView.class, list);
            }
        }
        return list;
    }

    public PullToRefreshLinearlayoutView getTopPullToRefreshView() {
        return findLast(topActivity(), PullToRefreshLinearlayoutView.class);
    }

    public LinearLayout getPullRefreshView() {
        return getTopPullToRefreshView();
    }

    public CustomWebView getSendProtocolWebView() {
        return sendProtocolWebView.get();
    }

    /**
     * The web view whose page sent the protocol call being handled.
     */
    public void setSendProtocolWebView(CustomWebView webView) {
        sendProtocolWebView = new WeakReference<>(webView);
    }

    public synchronized void registerTitleBar(RelativeLayout titleBar) {
        if (titleBar != null) {
            unRegisterTitleBar(titleBar);
            titleBars.add(new WeakReference<>(titleBar));
        }
    }

    public synchronized void unRegisterTitleBar(RelativeLayout titleBar) {
        Iterator<WeakReference<RelativeLayout>> iterator = titleBars.iterator();
        while (iterator.hasNext()) {
            RelativeLayout view = iterator.next().get();
            if (view == null || view == titleBar) {
                iterator.remove();
            }
        }
    }

    /**
     * The title bar of the top activity, else the one registered last.
     */
    public synchronized RelativeLayout getTopTitleBar() {
        return lastOf(titleBars, topActivity());
    }

    public synchronized void registerLoadingView(LoadingView loadingView) {
        if (loadingView != null) {
            unregisterLoadingView(loadingView);
            loadingViews.add(new WeakReference<>(loadingView));
        }
    }

    public synchronized void unregisterLoadingView(LoadingView loadingView) {
        Iterator<WeakReference<LoadingView>> iterator = loadingViews.iterator();
        while (iterator.hasNext()) {
            LoadingView view = iterator.next().get();
            if (view == null || view == loadingView) {
                iterator.remove();
            }
        }
    }

    /**
     * The loading view registered last.
     */
    public synchronized LoadingView getTopLoadingView() {
        return lastOf(loadingViews, null);
    }

    /**
     * The loading view of the screen that holds the top web view.
     */
    public synchronized LoadingView getWebViewTopLoadingView() {
        CustomWebView webView = getTopWebView();
        Activity activity = webView == null ? topActivity() : activityOf(webView.getContext());
        return lastOf(loadingViews, activity);
    }

    private static <T extends View> T lastOf(List<WeakReference<T>> views, Activity activity) {
        T last = null;
        for (WeakReference<T> ref : views) {
            T view = ref.get();
            if (view == null) {
                continue;
            }
            if (activity == null || activityOf(view.getContext()) == activity) {
                last = view;
            }
        }
        if (last == null && activity != null) {
            return lastOf(views, null);
        }
        return last;
    }

    public ImageView getIvLeftClose() {
        return ivLeftClose.get();
    }

    public void setIvLeftClose(ImageView imageView) {
        ivLeftClose = new WeakReference<>(imageView);
    }

    /**
     * Screens whose title bar the page may not change.
     */
    public boolean isInIgnoreTitleBarList(Context context) {
        Activity activity = activityOf(context);
        return activity != null && ignoreTitleBarActivities.contains(activity.getClass().getName());
    }

    /**
     * Closes the top count screens (at least one).
     */
    public void handleGoBack(int count) {
        List<Activity> list = liveActivities();
        int closed = 0;
        for (int i = list.size() - 1; i >= 0 && closed < Math.max(1, count); i--, closed++) {
            list.get(i).finish();
        }
    }

    /**
     * Closes the top screen without its exit animation.
     */
    public void handleGoBackDismiss() {
        Activity activity = topActivity();
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Closes every screen above the first one.
     */
    public void handleGoBackTop() {
        List<Activity> list = liveActivities();
        for (int i = list.size() - 1; i >= 1; i--) {
            list.get(i).finish();
        }
    }
}
