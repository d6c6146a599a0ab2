/*
 * Holds one sort section: a letter heading and a nested list of the groups under that letter. The
 * constructor binds both views and then gives the nested list a vertical layout manager.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;

public class MallSortViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvLetter) public TextView tvLetter;
    @BindView(R.id.rvSortGroupList) public RecyclerView rvSortGroupList;

    public MallSortViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Runs after binding, since rvSortGroupList is null until then; without a layout manager
        // the nested groups would not display.
        rvSortGroupList.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }
}
