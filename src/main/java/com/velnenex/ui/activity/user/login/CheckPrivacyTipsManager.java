package com.velnenex.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenex.account.R;

/**
 * Shows a small "please tick to agree" bubble above the privacy checkbox of a page. One bubble at
 * a time; it is laid over the page's content view.
 */
public class CheckPrivacyTipsManager {
    private static CheckPrivacyTipsManager instance;

    View contentView;
    ViewGroup parentView;
    boolean isShowing;

    public static synchronized CheckPrivacyTipsManager getInstance() {
        if (instance == null) {
            instance = new CheckPrivacyTipsManager();
        }
        return instance;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Places the bubble with the text above anchorView once the anchor is laid out.
     */
    public void showTips(Activity activity, View anchorView, String text) {
        if (activity == null || anchorView == null || activity.isFinishing()) {
            return;
        }
        dismissTips();
        parentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_check_privacy_tips, parentView, false);
        TextView tvTips = (TextView) contentView.findViewById(R.id.tvTips);
        tvTips.setText(text);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTips();
            }
        });
        anchorView.post(new PrivacyTipsRunnable(this, anchorView, activity));
    }

    public void dismissTips() {
        if (isShowing && parentView != null && contentView != null) {
            parentView.removeView(contentView);
        }
        isShowing = false;
        contentView = null;
        parentView = null;
    }
}
