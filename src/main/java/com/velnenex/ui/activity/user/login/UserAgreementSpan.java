package com.velnenex.ui.activity.user.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户服务协议 in the agreement line of the login page.
 */
class UserAgreementSpan extends ClickableSpan {
    final MyLoginActivity activity;

    UserAgreementSpan(MyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.openWebPage("用户服务协议", activity.getAssetUrl("protocol.html"));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFFFF5073);
        ds.setUnderlineText(false);
    }
}
