/*
 * Holds the views of one order-list row. ButterKnife fills each annotated field from the row view
 * during construction, so an adapter can write to the row's images and texts directly.
 */
package com.syrora.ui.order.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R2;

public class OrderListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.ivOrderListItemMallIcon)
    public ImageView mIvMallIcon;
    @BindView(R2.id.tvOrderListItemMallName)
    public TextView mTvMallName;
    @BindView(R2.id.tvOrderListItemDate)
    public TextView mTvDate;
    @BindView(R2.id.tvOrderListItemOrderTitle)
    public TextView mTvOrderTitle;
    @BindView(R2.id.ivOrderListItemImg)
    public ImageView mIvImg;
    @BindView(R2.id.tvOrderListItemTips)
    public TextView mTvTips;
    @BindView(R2.id.tvOrderListItemReturn)
    public TextView mTvReturn;


    public OrderListViewHolder(View itemView) {
        super(itemView);
        // This must run in the constructor, before any adapter reads the fields; until it runs,
        // every bound field is null.
        ButterKnife.bind(this, itemView);
    }
}
