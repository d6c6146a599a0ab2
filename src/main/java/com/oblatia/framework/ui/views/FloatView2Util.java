/*
 * Shows one in-app notification banner at a time inside an activity's decor view, and queues
 * further requests until the banner goes away. showOnActivity inflates the banner, adds it to the
 * decor view, posts a dismiss task for the given duration and marks the util busy. Requests that
 * arrive while it is busy go to waitQueue, and showNextWaiting takes them in arrival order.
 * dismiss animates the banner out, and older banners replaced by buildView wait in staleViews
 * until removeStaleViews detaches them while idle. The singleton registers for activity lifecycle
 * callbacks so that destroying the host activity resets the state, and a shared list of excluded
 * class names suppresses banners while a matching object is visible.
 */
package com.oblatia.framework.ui.views;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.model.FloatView2Model;
import com.oblatia.framework.ui.model.FloatView2ShowWaitModel;
import com.oblatia.framework.ui.utils.ViewInflationHelper;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class FloatView2Util implements Application.ActivityLifecycleCallbacks {

    /**
     * Model of the banner last built: buildView reads its title and content, and handleClick reads
     * its uri and intent.
     */
    private FloatView2Model model;
    /**
     * Activity whose decor view holds the current banner; only that activity's destruction resets
     * state in onActivityDestroyed.
     */
    private Activity hostActivity;
    /**
     * Requests that arrived while not idle, kept in arrival order; showNextWaiting removes from
     * the front.
     */
    private List<FloatView2ShowWaitModel> waitQueue = new ArrayList<>();
    private OnFloatView2Listener listener;
    /**
     * One task shared by every banner: it is posted on each floatView with the display duration
     * and removed from views before they are detached, so posting and removal must use this same
     * instance.
     */
    private Runnable dismissRunnable;
    /**
     * Banners replaced by buildView while still attached; they stay in their parent until
     * removeStaleViews runs while idle.
     */
    private List<View> staleViews = new ArrayList<>();
    View floatView;
    LinearLayout contentLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    int animationDuration = 500;
    /**
     * True when a request may be shown at once; markBusy clears it, and while it is false
     * showOnActivity queues requests and removeStaleViews does nothing.
     */
    boolean idle = true;
    boolean pendingFlag;
    /**
     * Set while a dismiss is in progress; dismiss returns early while it is true, and
     * removeWithAnimation posts only when it is true.
     */
    boolean dismissing;
    float verticalOffset = 0;
    /**
     * Cached in pixels on the first buildView and used as top padding so the banner content sits
     * below the status bar.
     */
    private int statusBarHeight;
    /**
     * Cleared while loadExcludedNames reads its asset, so showOnActivity drops requests during the
     * load instead of queueing them.
     */
    private boolean enabled = true;
    /**
     * Static, so every user shares it; holds fully qualified class names that are compared with
     * getClass().getName() in onObjectVisible.
     */
    private static List<String> excludedClassNames;
    /**
     * While true, showOnActivity drops requests outright instead of queueing them.
     */
    private boolean suppressed = false;

    /**
     * Detaches replaced banners from the current banner's parent, which assumes each stale view
     * shares that parent. It does nothing while busy or with no current banner. A failure on one
     * view is logged and leaves that view in the list, so it is retried on the next call.
     */
    private void removeStaleViews() {
        try {
            if (!idle) {
                return;
            }
            if (!staleViews.isEmpty() && floatView != null) {
                ViewGroup prnt = (ViewGroup) floatView.getParent();
                for (Iterator<View> iterator = staleViews.iterator(); iterator.hasNext(); ) {
                    try {
                        View view = iterator.next();
                        view.removeCallbacks(dismissRunnable);
                        prnt.removeView(view);
                        iterator.remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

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
        // Only the destruction of the host activity resets state. The pending dismiss is
        // cancelled, queued requests for every activity are dropped, and dismissing is cleared so
        // a later dismiss can run. idle is reset so later requests can be shown.
        if (hostActivity != null && activity != null && hostActivity.equals(activity)) {
            hostActivity = null;
            if (floatView != null) {
                floatView.removeCallbacks(dismissRunnable);
            }
            waitQueue.clear();
            staleViews.clear();
            dismissing = false;
            idle = true;
        }
    }

    /**
     * Lets a caller veto the click action. The default returns false, so a subclass that does not
     * override shouldShow blocks the uri or intent, while passing no listener at all lets the
     * action run.
     */
    public abstract static class OnFloatView2Listener {
        public boolean shouldShow(FloatView2Model model) {
            return false;
        }
    }

    /**
     * Holder idiom: the instance is created once, during class initialisation on the first
     * getInstance call.
     */
    private static final class InstanceHolder {
        static FloatView2Util instance = new FloatView2Util();
    }

    private FloatView2Util() {
        // Registering here means lifecycle callbacks arrive for as long as the singleton lives.
        ActivityWatcherManager.getInstance().registerLifecycleCallbacks(this);
        ensureDismissRunnable();
    }

    public static FloatView2Util getInstance() {
        return InstanceHolder.instance;
    }


    private void ensureDismissRunnable() {
        if (dismissRunnable == null) {
            dismissRunnable = new DismissRunnable(this);
        }
    }

    /**
     * Inflates a fresh banner from model on each call. Any previous banner has its dismiss task
     * removed and is parked in staleViews rather than detached at once. model must already be set,
     * as showOnActivity ensures.
     */
    private void buildView() {
        if (floatView != null) {
            floatView.removeCallbacks(dismissRunnable);
            staleViews.add(floatView);
        }
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeight(AppContextProvider.getApplication());
        }
        floatView = ViewFactory.from(AppContextProvider.getApplication()).getLayoutInflater().inflate(R.layout.layout_float_view2, null);
        floatView.setPadding(0, statusBarHeight, 0, 0);
        contentLayout = floatView.findViewById(R.id.float_view_2_content_ll);
        titleView = floatView.findViewById(R.id.float_view_2_title_tv);
        timeView = floatView.findViewById(R.id.float_view_2_time_tv);
        contentView = floatView.findViewById(R.id.float_view_2_content_tv);
        ViewInflationHelper.getInstance().apply(floatView);
        contentLayout.setOnTouchListener(new TouchListener(this));
        // With no content, the banner becomes a single title line at 16sp: the content text is
        // hidden, the time slot shows a fixed string and the box height is forced to 52dp.
        // Otherwise it shows the title, the content and the current time.
        if (StringUtils.isEmpty(model.getContent())) {
            titleView.setText(model.getTitle());
            titleView.setTextSize(16f);
            SkinManager.getInstance().setTextColor(titleView, R.color.black_at);
            contentView.setVisibility(View.GONE);
            timeView.setText(AppContextProvider.getApplication().getResources().getString(R.string.go_see));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            params.height = DensityUtils.dpToPx(AppContextProvider.getApplication(), 52f);
            contentLayout.requestLayout();
        } else {
            titleView.setText(model.getTitle());
            contentView.setText(model.getContent());
            timeView.setText(currentTimeText());
        }
    }

    /**
     * Unless the listener vetoes, the model's uri goes to the uri handler, or failing that its
     * intent is started from the application context. The banner is dismissed in every case,
     * including a null model.
     */
    final void handleClick() {
        if (model != null) {
            boolean needShow = true;
            if (listener != null) {
                needShow = listener.shouldShow(model);
            }
            if (needShow) {
                String uri = model.getUri();
                if (StringUtils.isNotEmpty(uri)) {
                    QuavolixDilutions.getInstance().handleUri(uri);
                } else if (model.getIntent() != null) {
                    AppContextProvider.getApplication().startActivity(model.getIntent());
                }
            }
        }
        dismiss();
    }

    /**
     * The dismissing flag turns repeated calls into no-ops. This method leaves it clear when there
     * is no view and clears it when an exception is thrown. The parent is captured before the
     * animation so the listener can detach
     * the view from it afterwards.
     */
    final void dismiss() {
        try {
            logDebug("dismiss : " + dismissing);
            if (dismissing) {
                return;
            }
            // Counts as dismissing only when there is a banner to animate; with none the flag
            // stays false, so later calls are not blocked.
            dismissing = floatView != null;
            // Runs before the animation starts, so if the util is idle the stale banners are
            // removed now.
            removeStaleViews();
            if (floatView != null) {
                ViewGroup grp = (ViewGroup) floatView.getParent();
                floatView.removeCallbacks(dismissRunnable);
                removeWithAnimation(new DismissAnimatorListener(this, grp));
            }

        } catch (Exception e) {
            e.printStackTrace();
            dismissing = false;
        }
    }

    /**
     * Posts the animation on the content layout's message queue; nothing happens unless dismiss
     * has set dismissing.
     */
    private void removeWithAnimation(AnimatorListenerAdapter adapter) {
        if (contentLayout != null && dismissing) {
            contentLayout.post(new AnimationRunnable(this, adapter));
        }
    }

    /**
     * Takes the oldest queued request and re-enters showOnActivity with it; if the util is still
     * busy, that call puts the request back at the end of the queue.
     */
    final void showNextWaiting() {
        if (!waitQueue.isEmpty()) {
            FloatView2ShowWaitModel model = waitQueue.get(0);
            waitQueue.remove(0);
            showOnActivity(model.getActivity(), model.getFloatView2Model(), model.getDuration(), model.getListener());
        }
    }

    private ViewGroup.MarginLayoutParams createLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Reads the platform status_bar_height dimension; if that gives 0 pixels, 15dp is used
     * instead.
     */
    private int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int idx = res.getIdentifier("status_bar_height", "dimen",
                "android");
        int ret = res.getDimensionPixelSize(idx);
        if (ret == 0) {
            ret = DensityUtils.dpToPx(context, 15f);
        }
        return ret;
    }

    /**
     * Formats the clock as H:MM with an unpadded hour, e.g. 09:05 gives 9:05 and 14:30 gives
     * 14:30.
     */
    private String currentTimeText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hr = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder();
        builder.append(hr);
        builder.append(':');
        if (mi > 9) {
            builder.append(mi);
        } else {
            builder.append('0');
            builder.append(mi);
        }
        return builder.toString();
    }

    public void onObjectCreated(Object view) {
        // Creating any object lifts suppression, the same as hiding one.
        onObjectHidden(view);
    }

    /**
     * Suppresses and dismisses when the object's exact class name is excluded, and lifts
     * suppression for any other non-null object. Subclasses of an excluded class do not match.
     */
    public void onObjectVisible(Object view) {
        if (view != null) {
            String cls = view.getClass().getName();
            if (excludedClassNames.contains(cls)) {
                suppress();
            } else {
                unsuppress();
            }
        }
    }

    public void onObjectShown(Object view) {
        onObjectVisible(view);
    }

    public void onObjectHidden(Object view) {
        unsuppress();
    }

    public synchronized void show(FloatView2Model model) {
        // Default display time is 5000 ms.
        show(model,5000);
    }

    public synchronized void show(FloatView2Model model, int duration) {
        show(model, duration, null);
    }

    /**
     * Shows on the top activity reported by the activity watcher; a null top activity is logged
     * and the request is dropped.
     */
    public synchronized void show(FloatView2Model model, int duration, OnFloatView2Listener listener) {
        Activity activity = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
        showOnActivity(activity, model, duration, listener);
    }

    /**
     * Checks run in this order: a null activity or model is logged and dropped; disabled or
     * suppressed drops silently; busy queues the request with its activity, duration and listener.
     * Otherwise it records the host and listener, rebuilds the banner and attaches it. The show
     * methods synchronize on the instance.
     */
    public synchronized void showOnActivity(Activity activity, FloatView2Model model, int duration, OnFloatView2Listener listener) {
        if (activity == null) {
            LogUtils.logErrorFormatted("FloatView2Util", "createFloatView mActivity is null");
            return;
        }
        if (model == null) {
            LogUtils.logErrorFormatted("FloatView2Util", "createFloatView floatView2Model is null");
            return;
        }
        if (!enabled) {
            return;
        }
        if (suppressed) {
            return;
        }
        if (!idle) {
            FloatView2ShowWaitModel model2 = new FloatView2ShowWaitModel();
            model2.setActivity(activity);
            model2.setFloatView2Model(model);
            model2.setDuration(duration);
            model2.setListener(listener);
            waitQueue.add(model2);
            return;
        }
        hostActivity = activity;
        this.listener = listener;
        ViewGroup topGroup = (ViewGroup) activity.getWindow().getDecorView();
        if (topGroup == null) {
            return;
        }
        this.model = model;
        buildView();
        addToGroup(topGroup, duration);
    }

    /**
     * Tags the banner with its attach time in ms, schedules the shared dismiss task after duration
     * ms, adds the banner full size to the decor view and marks the util busy.
     */
    private void addToGroup(ViewGroup topGroup, int duration) {
        floatView.setTag(System.currentTimeMillis());
        floatView.postDelayed(dismissRunnable, duration);
        topGroup.addView(floatView, createLayoutParams());
        markBusy();
    }

    /**
     * idle is cleared only when a content layout exists; the layout task goes onto that view's
     * message queue.
     */
    private void markBusy() {
        if (contentLayout != null) {
            idle = false;
            contentLayout.post(new LayoutRunnable(this));
        }
    }

    private void logDebug(String message) {
        if (message == null || message.length() == 0) {
            return;
        }
        LogUtils.logDebugFormatted("FloatView2Util", message);
    }

    static {
        excludedClassNames = new ArrayList<>();
    }

    /**
     * Duplicates are ignored; the static list is shared by every caller.
     */
    public void addExcludedClass(Class<?> clazz) {
        String className = clazz.getName();
        if (!excludedClassNames.contains(className)) {
            excludedClassNames.add(className);
        }
    }

    public void addExcludedName(String className) {
        if (!excludedClassNames.contains(className)) {
            excludedClassNames.add(className);
        }
    }

    /**
     * Adds every key of the properties asset to the excluded names and ignores the values. enabled
     * is false during the read, so showOnActivity drops requests, and it is set back whether the
     * load succeeds or throws.
     */
    public void loadExcludedNames(Context context, String assetName) {
        try {
            enabled = false;
            InputStream is = context.getApplicationContext().getAssets().open(assetName);
            Properties prop = new Properties();
            prop.load(is);
            Enumeration<Object> e = prop.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                if (!excludedClassNames.contains(key)) {
                    excludedClassNames.add(key);
                }
            }
            is.close();
            enabled = true;
        } catch (Exception e) {
            e.printStackTrace();
            enabled = true;
        }
    }

    public void suppress() {
        // Blocks later shows and dismisses the current banner.
        suppressed = true;
        dismiss();
    }

    public void unsuppress() {
        suppressed = false;
    }

}
