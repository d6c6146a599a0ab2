/*
 * Runnable that fetches text from activity.getData on the current thread, then posts a
 * SetTextRunnable to the UI thread, but only when userInfoView is non-null.
 */
package com.oblatia.framework.ui.mock;

class UserInfoRefreshTask implements Runnable {
    final RocketUserInfoActivity activity;

    UserInfoRefreshTask(RocketUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String text = activity.getData();
        if (activity.userInfoView != null) {
            activity.runOnUiThread(new SetTextRunnable(this, text));
        }
    }
}
