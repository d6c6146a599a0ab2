/*
 * Binds TextViewHolder's description text view from the source view and insists that it exist as a
 * TextView. unbind clears the field and target exactly once; calling it again throws
 * IllegalStateException.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$TextViewHolder_ViewBinding implements Unbinder {
    private MallDetailViewHolder.TextViewHolder target;

    @UiThread
    public MallDetailViewHolder$TextViewHolder_ViewBinding(MallDetailViewHolder.TextViewHolder target,
            View source) {
        this.target = target;

        target.tvMallDetailText = Utils.findRequiredViewAsType(source, R.id.tvMallDetailText, "field 'tvMallDetailText'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        // A null target means unbind already ran, so that case is rejected instead of nulling
        // fields twice.
        MallDetailViewHolder.TextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMallDetailText = null;
    }
}
