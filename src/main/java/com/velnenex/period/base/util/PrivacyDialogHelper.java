package com.velnenex.period.base.util;

import com.velnenex.period.base.toast.PrivacyManager;

/**
 * Privacy consent state and the agreement pages, for screens outside the consent dialog.
 */
public class PrivacyDialogHelper {

    public static final int PROTOCOL_ACTION = PrivacyManager.actionAgreement;
    public static final int PRIVACY_ACTION = PrivacyManager.actionPolicy;

    /**
     * Whether the user has agreed to the privacy policy.
     */
    public static boolean hasShownPrivacyDialog() {
        return PrivacyManager.isPrivacyDialogShown();
    }

    public static void openPolicyPage(int action) {
        PrivacyManager.openPolicyPage(action);
    }
}
