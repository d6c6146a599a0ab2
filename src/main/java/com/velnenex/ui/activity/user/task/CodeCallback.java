/*
 * Base callback for code requests; onSuccess and onFailure do nothing unless overridden.
 */
package com.velnenex.ui.activity.user.task;

public class CodeCallback {
    /**
     *
     * @param result length=(int) result
     */
    public void onSuccess(Object result) {
    }

    public void onFailure(String msg) {
    }
}
