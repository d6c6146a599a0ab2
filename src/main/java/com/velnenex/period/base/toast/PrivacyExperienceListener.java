/*
 * Handles button presses on the experience-mode dialog that PrivacyManager.showExperienceDialog
 * builds. The policy and agreement links open through PrivacyManager.openPolicyPage. Declining
 * opens the experience-mode URI through QuavolixDilutions. Accepting records consent under
 * PrivacyManager.showKey and then runs the callback, if there is one.
 */
package com.velnenex.period.base.toast;

import android.content.Context;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.Callback;
import com.velnenex.period.base.view.PrivacyAlertDialog;

class PrivacyExperienceListener implements PrivacyAlertDialog.onDialogClickListener {
    final PrivacyManager manager;
    final Context context;
    final Callback callback;

    PrivacyExperienceListener(PrivacyManager manager, Context context, Callback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override // com.velnenex.period.base.view.PrivacyAlertDialog.onDialogClickListener
    public void onPrivacyPolicyClick() {
        PrivacyManager.openPolicyPage(PrivacyManager.actionPolicy);
    }

    @Override // com.velnenex.period.base.view.PrivacyAlertDialog.onDialogClickListener
    public void onUserAgreementClick() {
        PrivacyManager.openPolicyPage(PrivacyManager.actionAgreement);
    }

    @Override // com.velnenex.period.base.view.PrivacyAlertDialog.onDialogClickListener
    public void onCancle() {
        // Unlike onOk, this leaves the consent flag unset, so the next showPrivacyDialog call
        // shows the consent dialog again.
        QuavolixDilutions.getInstance().openUri("oblatia:///calendar/experience/mode");
    }

    @Override // com.velnenex.period.base.view.PrivacyAlertDialog.onDialogClickListener
    public void onOk() {
        // The flag is written before the callback runs, so later showPrivacyDialog calls skip the
        // dialog and run their callback directly.
        SharedPrefUtil.putBoolean(context, PrivacyManager.showKey, true);
        Callback callback = this.callback;
        if (callback != null) {
            callback.call();
        }
    }
}
