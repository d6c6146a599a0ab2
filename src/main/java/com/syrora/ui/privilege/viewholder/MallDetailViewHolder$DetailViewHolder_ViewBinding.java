/*
 * Binds DetailViewHolder's single nested RecyclerView from the source view, failing right away if
 * the id is absent. unbind nulls the field and the target once; a second unbind call throws
 * IllegalStateException.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$DetailViewHolder_ViewBinding implements Unbinder {
    private MallDetailViewHolder.DetailViewHolder target;

    @UiThread
    public MallDetailViewHolder$DetailViewHolder_ViewBinding(MallDetailViewHolder.DetailViewHolder target, View source) {
        this.target = target;

        target.rvDetailItem = Utils.findRequiredViewAsType(source, R.id.rvDetailItem, "field 'rvDetailItem'", RecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        // The target is copied to a local so that it can be cleared here and still used to null
        // its field.
        MallDetailViewHolder.DetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDetailItem = null;
    }
}
