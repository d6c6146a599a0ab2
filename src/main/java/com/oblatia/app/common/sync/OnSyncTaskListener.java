package com.oblatia.app.common.sync;

/**
 * A sync task's listener (see {@link SyncCallback}).
 */
public interface OnSyncTaskListener extends SyncCallback {
}
