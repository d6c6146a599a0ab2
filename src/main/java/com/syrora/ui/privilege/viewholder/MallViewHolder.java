/*
 * Holds one mall row: a circular icon, a title description, a flow layout of tags, and a divider
 * line. The constructor lets ButterKnife fill all four public fields from the row view, so callers
 * can set them right away.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.view.CircleImageView;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.velnenex.menstrualcycle.R;

public class MallViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.civMallIcon) public CircleImageView civMallIcon;
    @BindView(R.id.tvTitleDesc) public TextView tvTitleDesc;
    @BindView(R.id.tagFlow) public TagFlowLayout tagFlow;
    @BindView(R.id.vDivideLine) public View vDivideLine;

    public MallViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
