package com.velnenex.menstrualcycle.ui.identity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velnenex.period.base.toast.PrivacyManager;

/**
 * 《用户服务协议》 in the privacy line: opens the agreement page.
 */
class UserAgreementClickSpan extends ClickableSpan {
    final IdentitySettingActivity activity;

    UserAgreementClickSpan(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PrivacyManager.openPolicyPage(PrivacyManager.actionAgreement);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFFFF5073);
        ds.setUnderlineText(false);
    }
}
