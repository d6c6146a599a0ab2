/*
 * Wires PrivilegeMainFragment's three view fields to views found in the inflated layout and clears
 * them again. The constructor assigns each field from the source view; unbind nulls the fields and
 * drops the fragment reference. A second unbind throws.
 */
package com.syrora.ui.privilege.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class PrivilegeMainFragment_ViewBinding implements Unbinder {

    private PrivilegeMainFragment fragment;

    @UiThread
    public PrivilegeMainFragment_ViewBinding(PrivilegeMainFragment fragment, View source) {
        this.fragment = fragment;
        // If the id is missing from the layout or has another type, the lookup throws instead of
        // leaving the field null.
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        fragment.loadingView = Utils.findRequiredViewAsType(source, R.id.privilegeMainLoadingview, "field 'loadingView'", LoadingView.class);
        fragment.rvList = Utils.findRequiredViewAsType(source, R.id.rvPrivilegeMallList, "field 'rvList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PrivilegeMainFragment target = fragment;
        // Guards against unbinding twice; the reference is cleared before the fields so a repeat
        // call reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.tvTitle = null;
        target.loadingView = null;
        target.rvList = null;
    }
}
