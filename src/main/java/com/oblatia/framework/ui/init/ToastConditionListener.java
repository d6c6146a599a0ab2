/*
 * Toast gate that refuses toasts only while the watcher from ActivityWatcherManager reports the
 * app in the background; if that check throws, the exception is printed and the toast is allowed.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.ui.utils.ToastUtils;

class ToastConditionListener implements ToastUtils.onShowToastConditionListener {
    @Override
    public boolean canShowToast() {
        try {
            if (ActivityWatcherManager.getInstance().getWatcher().isInBackground()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    final FrameworkInit frameworkInit;

    /**
     *
     * @category store the local reference to the outer class
     */
    ToastConditionListener(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }
}
