package com.velnenex.ui.activity.user.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 隐私政策 in the agreement line of the login page.
 */
class PrivacyPolicySpan extends ClickableSpan {
    final MyLoginActivity activity;

    PrivacyPolicySpan(MyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.openWebPage("隐私政策", activity.getAssetUrl("privacy.html"));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFFFF5073);
        ds.setUnderlineText(false);
    }
}
