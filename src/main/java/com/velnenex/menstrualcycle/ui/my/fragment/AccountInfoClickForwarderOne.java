/*
 * ButterKnife click listener holding the account info binding and fragment; once the debouncing
 * base class lets a click through, doClick hands the clicked view to the fragment's shared onClick
 * handler.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountInfoClickForwarderOne extends DebouncingOnClickListener {
    final AccountInfoFragment_ViewBinding binding;
    final AccountInfoFragment fragment;

    AccountInfoClickForwarderOne(AccountInfoFragment_ViewBinding binding, AccountInfoFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
