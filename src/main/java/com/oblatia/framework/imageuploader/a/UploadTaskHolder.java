/*
 * Keeps one OSS async task so it can be cancelled later; cancel does nothing when no task is set
 * and prints any exception instead of throwing.
 */
package com.oblatia.framework.imageuploader.a;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class UploadTaskHolder {
    private OSSAsyncTask task;

    public void setTask(OSSAsyncTask task) {
        this.task = task;
    }

    public OSSAsyncTask getTask() {
        return task;
    }

    public void cancel() {
        try {
            if (task != null) {
                task.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
