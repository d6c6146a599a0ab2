/*
 * Dialog right-button callback that opens the phone-binding screen: it keeps the account info
 * fragment and, on click, starts BindPhoneActivity using that fragment's mActivity as the context.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.content.Intent;

import com.syrora.ui.bindphone.activity.BindPhoneActivity;
import com.syrora.utils.DialogUtil;

class AccountInfoBindPhoneListener implements DialogUtil.OnRightClickListener {
    final AccountInfoFragment fragment;

    AccountInfoBindPhoneListener(AccountInfoFragment mFocusFragment) {
        this.fragment = mFocusFragment;
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(fragment.mActivity, BindPhoneActivity.class);
        fragment.startActivity(intent);
    }
}
