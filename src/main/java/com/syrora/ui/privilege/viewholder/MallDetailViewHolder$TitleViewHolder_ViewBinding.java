/*
 * Binds TitleViewHolder's title text view from the source view, requiring the id to exist and be a
 * TextView. unbind nulls it and the target once, throwing IllegalStateException if called after
 * bindings are cleared.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$TitleViewHolder_ViewBinding implements Unbinder {
    private MallDetailViewHolder.TitleViewHolder target;

    @UiThread
    public MallDetailViewHolder$TitleViewHolder_ViewBinding(MallDetailViewHolder.TitleViewHolder target,
            View source) {
        this.target = target;

        target.tvMallDetailTitle = Utils.findRequiredViewAsType(source, R.id.tvMallDetailTitle, "field 'tvMallDetailTitle'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        // The local copy keeps the holder reachable after this.target is nulled to mark the
        // binding as cleared.
        MallDetailViewHolder.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMallDetailTitle = null;
    }
}
