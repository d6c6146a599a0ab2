/*
 * Singleton that shows and removes the incoming-call float window and its matching notification.
 * Each helper object is created lazily on first use and then kept for the life of the instance.
 * showFloatPhone adds the cached view to the window, fills it, shows the notification, and finally
 * installs a ClickListenerWrapper. Any click through that wrapper hides the notification and
 * removes the view again through this controller. Exceptions in the public methods are caught and
 * printed, not passed to the caller.
 */
package com.oblatia.framework.ui.floatphone;

import android.content.Context;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.utils.FloatPermissionUtils;
import com.oblatia.sdk.core.LogUtils;

public class FloatPhoneController {
    private static final String logTag = "FloatPhoneController";
    private static FloatPhoneController instance;
    private FloatPhoneView floatPhoneView;
    private boolean ready = false;
    private FloatWindowManager floatWindow;
    private CallbackHelper callbackManager;
    private NotificationHelper notificationHelper;
    private ActionReporter actionReporter;

    private ActionReporter getActionReporter() {
        if (actionReporter == null) {
            actionReporter = new ActionReporter();
        }
        return actionReporter;
    }

    /**
     * The view is built with the first context passed in and reused afterwards. Contexts passed on
     * later calls are ignored.
     */
    private FloatPhoneView getFloatView(Context context) {
        if (floatPhoneView == null) {
            floatPhoneView = new FloatPhoneView(context);
        }
        return floatPhoneView;
    }

    /**
     * Like the view, the window manager keeps the context from its first creation.
     */
    private FloatWindowManager getFloatWindow(Context context) {
        if (floatWindow == null) {
            floatWindow = new FloatWindowManager(context);
        }
        return floatWindow;
    }

    public static synchronized FloatPhoneController getInstance() {
        if (instance == null) {
            instance = new FloatPhoneController();
        }
        return instance;
    }

    private CallbackHelper getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = new CallbackHelper();
        }
        return callbackManager;
    }

    /**
     * Package-private so that ClickListenerWrapper can hide the notification on each click.
     */
    final NotificationHelper getNotificationHelper() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper();
        }
        return notificationHelper;
    }

    public void hideNotification(Context context) {
        getNotificationHelper().hide(context);
    }

    public void showNotification(Context context) throws Throwable {
        getNotificationHelper().show(context);
    }

    public void showFloatPhone(final Context context, final FloatPhoneInfo floatPhoneInfo, final FloatPhoneView.FloatViewClickListener listener) throws Throwable {
        try {
            // Without overlay permission, nothing is shown and any window left from an earlier
            // call is removed.
            if (FloatPermissionUtils.hasPermission(context)) {
                FloatPhoneView floatPhoneView = getFloatView(context);
                FloatWindowManager floatWindow = getFloatWindow(context);
                floatWindow.addFloatView(floatPhoneView, 0, 0, -1, -2);
                floatPhoneView.fill(context, floatPhoneInfo);
                getNotificationHelper().show(context);
                // The wrapper is installed last, after the view is added and the notification
                // shown.
                floatPhoneView.setListener(new ClickListenerWrapper(this, context, listener));
            } else {
                LogUtils.logErrorFormatted(logTag, "没有悬浮窗权限，无法弹窗");
                removeFloatPhone(context, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getFloatView creates a view if none exists, so removal always targets the single cached
     * view.
     */
    public void removeFloatPhone(Context context, boolean accept) {
        try {
            FloatPhoneView floatPhoneView;
            floatPhoneView = getFloatView(context);
            FloatWindowManager floatWindow = getFloatWindow(context);
            if (floatPhoneView != null) {
                floatWindow.removeFloatView(floatPhoneView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the lazily created CallbackHelper, printing any exception instead of passing it
     * on.
     */
    public void handleCallback(Context context, CommomCallBack callback) {
        try {
            getCallbackManager().handle(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
