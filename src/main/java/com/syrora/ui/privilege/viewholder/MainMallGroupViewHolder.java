/*
 * Holds one mall-group row: a divider, the group name, a check-all label with an arrow, and a
 * nested list of malls. The constructor binds the views and then prepares the inner list, so the
 * fields can be used as soon as the holder exists.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;

public class MainMallGroupViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.vMallGroupDivide) public View vMallGroupDivide;
    @BindView(R.id.tvMallGroupName) public TextView tvMallGroupName;
    @BindView(R.id.tvCheckAllMall) public TextView tvCheckAllMall;
    @BindView(R.id.ivCheckAllMallArrow) public ImageView ivCheckAllMallArrow;
    @BindView(R.id.rvMalls) public RecyclerView rvMalls;

    public MainMallGroupViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // This must follow ButterKnife.bind, because rvMalls is still null before binding. The
        // default LinearLayoutManager stacks the malls vertically, and without a layout manager
        // the nested list would show no items.
        rvMalls.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }
}
