/*
 * Handles button presses on the first consent dialog from PrivacyManager.showPrivacyDialog,
 * keeping the manager, context, callback and mode that dialog was shown with. The links open the
 * agreement or policy page. Accepting stores consent under showKey and runs the callback.
 * Declining hands over to showExperienceDialog with the same context and callback, but only when
 * mode is modeRetry.
 */
package com.velnenex.period.base.toast;

import android.content.Context;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.Callback;
import com.velnenex.period.base.view.PrivacyAlertDialog;

class PrivacyRetryListener implements PrivacyAlertDialog.onDialogClickListener {
    final PrivacyManager manager;
    final Context context;
    final Callback callback;
    final int mode;

    PrivacyRetryListener(PrivacyManager manager, Context context, Callback callback, int mode) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.mode = mode;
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
        // With any other mode, for example modeSkip (20), a refusal does nothing and the callback
        // is never called.
        if (mode == PrivacyManager.modeRetry) {
            manager.showExperienceDialog(context, callback);
        }
    }

    @Override // com.velnenex.period.base.view.PrivacyAlertDialog.onDialogClickListener
    public void onOk() {
        // The flag is set before the callback, so any code the callback runs already sees
        // isPrivacyDialogShown return true.
        SharedPrefUtil.putBoolean(context, PrivacyManager.showKey, true);
        Callback callback = this.callback;
        if (callback != null) {
            callback.call();
        }
    }
}
