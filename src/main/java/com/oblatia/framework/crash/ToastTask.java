/*
 * Worker task that shows a crash message as a long toast from a background thread. It sets up a
 * Looper on that thread because a toast needs one.
 */
package com.oblatia.framework.crash;

import android.os.Looper;
import android.widget.Toast;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.common.taskold.ThreadUtil;

class ToastTask implements ThreadUtil.ITasker {

    final String message;
    final CrashHandler crashHandler;

    ToastTask(CrashHandler ch, String msg) {
        crashHandler = ch;
        message = msg;
    }

    @Override
    public Object onExcute() {
        // The thread has no Looper yet, and Toast needs one to post its view.
        Looper.prepare();
        Toast.makeText(AppContextProvider.getContext(), message, Toast.LENGTH_LONG).show();
        // Runs this thread's message loop so the toast can display; the call does not return until
        // the looper quits.
        Looper.loop();
        return null;
    }

    @Override
    public void onFinish(Object result) {

    }
}
