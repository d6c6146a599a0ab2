/*
 * Fills MainMallGroupViewHolder's view fields by looking up each id in the source view, and clears
 * them again on unbind. Each lookup is a required one, so a layout missing any id fails at binding
 * time instead of leaving a null field. The target reference doubles as the bound/unbound flag, so
 * unbind works once per binding.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MainMallGroupViewHolder_ViewBinding implements Unbinder {
    private MainMallGroupViewHolder target;

    @UiThread
    public MainMallGroupViewHolder_ViewBinding(MainMallGroupViewHolder target, View source) {
        this.target = target;

        // The plain View overload is used because the divider field is declared as View, so no
        // cast is needed.
        target.vMallGroupDivide = Utils.findRequiredView(source, R.id.vMallGroupDivide, "field 'vMallGroupDivide'");
        target.tvMallGroupName = Utils.findRequiredViewAsType(source, R.id.tvMallGroupName, "field 'tvMallGroupName'", TextView.class);
        target.tvCheckAllMall = Utils.findRequiredViewAsType(source, R.id.tvCheckAllMall, "field 'tvCheckAllMall'", TextView.class);
        target.ivCheckAllMallArrow = Utils.findRequiredViewAsType(source, R.id.ivCheckAllMallArrow, "field 'ivCheckAllMallArrow'", ImageView.class);
        target.rvMalls = Utils.findRequiredViewAsType(source, R.id.rvMalls, "field 'rvMalls'", RecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        MainMallGroupViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing, which exposes double-release
        // mistakes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later unbind call hits the
        // check above.
        this.target = null;

        target.vMallGroupDivide = null;
        target.tvMallGroupName = null;
        target.tvCheckAllMall = null;
        target.ivCheckAllMallArrow = null;
        target.rvMalls = null;
    }
}
