/*
 * Binds and releases the views of an OrderListViewHolder. The constructor looks up each view field
 * in the row view by id and assigns it to the holder. Later, unbind sets those fields and its own
 * reference back to null, and it may be called only once per binding.
 */
package com.syrora.ui.order.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class OrderListViewHolder_ViewBinding implements Unbinder {
    private OrderListViewHolder target;

    @UiThread
    public OrderListViewHolder_ViewBinding(OrderListViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source or the
        // view has another type, so the row layout must contain all seven views.
        target.mIvMallIcon = Utils.findRequiredViewAsType(source, R.id.ivOrderListItemMallIcon, "field 'mIvMallIcon'", ImageView.class);
        target.mTvMallName = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemMallName, "field 'mTvMallName'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemDate, "field 'mTvDate'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivOrderListItemImg, "field 'mIvImg'", ImageView.class);
        target.mTvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemOrderTitle, "field 'mTvOrderTitle'", TextView.class);
        target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemReturn, "field 'mTvReturn'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemTips, "field 'mTvTips'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderListViewHolder target = this.target;
        // Clearing target before nulling the fields makes a second unbind hit this check instead
        // of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvMallIcon = null;
        target.mTvMallName = null;
        target.mTvDate = null;
        target.mIvImg = null;
        target.mTvOrderTitle = null;
        target.mTvReturn = null;
        target.mTvTips = null;
    }
}
