/*
 * When run, writes one prepared text into the user info view of the activity held by the given
 * refresh task.
 */
package com.oblatia.framework.ui.mock;

class SetTextRunnable implements Runnable {

    final UserInfoRefreshTask owner;
    final String text;

    SetTextRunnable(UserInfoRefreshTask owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.activity.userInfoView.setText(text);
    }
}
