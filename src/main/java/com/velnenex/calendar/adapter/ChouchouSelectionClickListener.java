/*
 * Makes a tapped row the only checked choice in the adapter's selection list, redraws the whole
 * list and then tells the adapter's selection listener.
 */
package com.velnenex.calendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnenex.calendar.model.ChouchouSelectionModel;

class ChouchouSelectionClickListener implements View.OnClickListener {
    final ChouchouAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ChouchouSelectionClickListener(ChouchouAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int lastPosition = adapter.selectedPosition;
        // 只保留当前position状态选中
        for (int i = 0; i < adapter.selectionModels.size(); ++i) {
            // If the holder is not bound, getAdapterPosition returns NO_POSITION (-1) and every
            // item ends up unchecked.
            adapter.selectionModels.get(i).checked = (i == holder.getAdapterPosition());
        }
        // A full redraw is needed because the previously checked row can be anywhere in the list.
        adapter.notifyDataSetChanged();
        adapter.selectionListener.onSelectionChanged();
    }
}
