/*
 * Left-button dialog callback that keeps the account info fragment but does nothing in
 * onLeftClick, so the press changes no fragment state.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import com.syrora.utils.DialogUtil;

class AccountInfoLeftClickListener implements DialogUtil.OnLeftClickListener {
    final AccountInfoFragment fragment;

    AccountInfoLeftClickListener(AccountInfoFragment mFocusFragment) {
        this.fragment = mFocusFragment;
    }

    @Override
    public void onLeftClick() {
    }
}
