package com.velnenex.menstrualcycle.ui.identity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velnenex.period.base.toast.PrivacyManager;

/**
 * 《隐私政策》 in the privacy line: opens the privacy policy page.
 */
class PrivacyPolicyClickSpan extends ClickableSpan {
    final IdentitySettingActivity activity;

    PrivacyPolicyClickSpan(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PrivacyManager.openPolicyPage(PrivacyManager.actionPolicy);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFFFF5073);
        ds.setUnderlineText(false);
    }
}
