package com.oblatia.framework.statistics;

import android.os.AsyncTask;

/**
 * A background task run one after another with the other serial tasks.
 */
public abstract class AsyncTaskSerial<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeSerial(Params... params) {
        return executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
    }
}
