package com.oblatia.app.common.sync;

/**
 * Told how a sync went: onSuccess with a count, onFail, then onFinish.
 */
public interface SyncCallback {
    void onSuccess(int count);

    void onFail();

    void onFinish();
}
