/*
 * Places the manager's tip content near an anchor view and attaches it to the manager's parent
 * view, then marks the manager as showing. It reads the anchor's window position and width when it
 * runs, so those must be laid out by then. The margins are written to the content's llContent
 * child before the content is added.
 */
package com.velnenex.ui.activity.user.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenex.account.R;

class PrivacyTipsRunnable implements Runnable {
    final CheckPrivacyTipsManager manager;
    final View anchorView;
    final Activity activity;

    PrivacyTipsRunnable(CheckPrivacyTipsManager checkPrivacyTipsManager, View view, Activity activity) {
        this.manager = checkPrivacyTipsManager;
        this.anchorView = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout linearLayout = (LinearLayout) this.manager.contentView.findViewById(R.id.llContent);
        int[] location = new int[2];
        this.anchorView.getLocationInWindow(location);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // For example, an anchor at x = 300 with width 200 gives a left margin of 200.
        layoutParams.leftMargin = location[0] - (this.anchorView.getWidth() / 2);
        // Puts the tip 47 dp above the anchor's top edge, converted to pixels for this activity.
        layoutParams.topMargin = location[1] - CheckPrivacyTipsManager.dp2px(this.activity, 47.0f);
        linearLayout.requestLayout();
        // Margins are set before adding.
        this.manager.parentView.addView(this.manager.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Set only after addView, so isShowing is true only once the content is attached.
        this.manager.isShowing = true;
    }
}
