/*
 * Holds a context and a key from construction and hands both to ToastHelper.show when run, so that
 * call can be passed around as a Runnable.
 */
package com.velnenex.period.base.toast;

import android.content.Context;

final class DelayedDataTask implements Runnable {
    final Context context;
    final String key;

    DelayedDataTask(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        ToastHelper.show(context, key);
    }
}
