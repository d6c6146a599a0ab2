package com.velnenex.ui.activity.user.task;

import android.os.AsyncTask;

/**
 * An AsyncTask that runs on the shared thread pool, so several account requests can run at once.
 */
public abstract class AsyncTaskParallel<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeParallel(Params... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
