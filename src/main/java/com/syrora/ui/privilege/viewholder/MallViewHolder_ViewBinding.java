/*
 * Fills MallViewHolder's four view fields from the source view and clears them on unbind. Every
 * lookup is required, so a missing id or a view of the wrong type fails while binding, not at the
 * first use. The target field records whether the binding is still live.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.CircleImageView;
import com.syrora.view.flowlayout.TagFlowLayout;

public class MallViewHolder_ViewBinding implements Unbinder {
    private MallViewHolder target;

    @UiThread
    public MallViewHolder_ViewBinding(MallViewHolder target, View source) {
        this.target = target;

        target.civMallIcon = Utils.findRequiredViewAsType(source, R.id.civMallIcon, "field 'civMallIcon'", CircleImageView.class);
        target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tvTitleDesc, "field 'tvTitleDesc'", TextView.class);
        target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tagFlow, "field 'tagFlow'", TagFlowLayout.class);
        // The divider is declared as a plain View, so the untyped required lookup is used without
        // a cast.
        target.vDivideLine = Utils.findRequiredView(source, R.id.vDivideLine, "field 'vDivideLine'");
    }

    @Override
    @CallSuper public void unbind() {
        MallViewHolder target = this.target;
        // After the first unbind the target is null, so repeated unbind calls throw instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before the fields, so the binding object no longer refers to the
        // holder after this point.
        this.target = null;

        target.civMallIcon = null;
        target.tvTitleDesc = null;
        target.tagFlow = null;
        target.vDivideLine = null;
    }
}
