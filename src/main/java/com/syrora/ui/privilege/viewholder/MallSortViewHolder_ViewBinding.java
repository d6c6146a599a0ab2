/*
 * Binds MallSortViewHolder's letter text and nested group list from the source view, requiring
 * each id to exist with the declared type. unbind nulls both fields and the stored target, and it
 * may run only once per binding.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallSortViewHolder_ViewBinding implements Unbinder {
    private MallSortViewHolder target;

    @UiThread
    public MallSortViewHolder_ViewBinding(MallSortViewHolder target, View source) {
        this.target = target;

        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
        target.rvSortGroupList = Utils.findRequiredViewAsType(source, R.id.rvSortGroupList, "field 'rvSortGroupList'", RecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        MallSortViewHolder target = this.target;
        // Calling unbind twice throws here, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast, even though the fields below are
        // also being reset.
        this.target = null;

        target.tvLetter = null;
        target.rvSortGroupList = null;
    }
}
