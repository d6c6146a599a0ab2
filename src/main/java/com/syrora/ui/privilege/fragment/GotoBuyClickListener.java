package com.syrora.ui.privilege.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the bound view to the fragment's onClickView; repeat clicks that come too
 * close together are dropped.
 */
class GotoBuyClickListener extends DebouncingOnClickListener {
    final PrivilegeDetailFragment_ViewBinding binding;
    final PrivilegeDetailFragment fragment;

    GotoBuyClickListener(PrivilegeDetailFragment_ViewBinding binding, PrivilegeDetailFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickView(view);
    }
}
