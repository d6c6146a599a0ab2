package com.oblatia.common.apm.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task in the AsyncTask style whose background parts all run on one worker thread, one after
 * another in the order they were executed; onPostExecute runs on the main thread.
 */
public abstract class AsyncTaskSerial<Params, Progress, Result> {
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTaskSerial<Params, Progress, Result> execute(final Params... params) {
        SERIAL.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
