package com.syrora.view.popups.callback;

/**
 * Told when a transition popup was closed.
 */
public interface PopupsCallBack {

    void onPopupsDismiss();
}
