/*
 * Dialog close-button callback holding the account info fragment; onCloseClick has an empty body,
 * so a close click starts no fragment action.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import com.syrora.utils.DialogUtil;

class AccountInfoCloseClickListener implements DialogUtil.OnCloseClickListener {
    final AccountInfoFragment fragment;

    AccountInfoCloseClickListener(AccountInfoFragment mFocusFragment) {
        this.fragment = mFocusFragment;
    }

    @Override
    public void onCloseClick() {
    }
}
