package com.velnenex.ui.activity.user.task;

/**
 * A page's background task: runs on the shared pool through executeParallel, or serially
 * through execute.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTaskParallel<Params, Progress, Result> {
}
