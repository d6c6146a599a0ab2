package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MilestoneDoubleItemModel;
import com.velnenex.calendar.model.MilestoneSingleItemModel;

import java.util.List;

/**
 * Milestone rows, two milestones a row (upper and lower cell); a row with one milestone leaves
 * the lower cell hidden.
 */
public class MilestoneAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(MilestoneSingleItemModel item);
    }

    private final LayoutInflater inflater;
    private final List<MilestoneDoubleItemModel> rows;
    private final OnItemClickListener itemClickListener;

    public MilestoneAdapter(Context context, List<MilestoneDoubleItemModel> rows, OnItemClickListener itemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_milestone, parent, false);
        }
        List<MilestoneSingleItemModel> items = rows.get(position).doubleItem;
        bindCell(convertView.findViewById(R.id.ll_cell_up), (TextView) convertView.findViewById(R.id.tv_cell_up),
                items.size() > 0 ? items.get(0) : null);
        bindCell(convertView.findViewById(R.id.ll_cell_down), (TextView) convertView.findViewById(R.id.tv_cell_down),
                items.size() > 1 ? items.get(1) : null);
        return convertView;
    }

    private void bindCell(View cell, TextView textView, final MilestoneSingleItemModel item) {
        if (item == null) {
            cell.setVisibility(View.GONE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        textView.setText(item.getDescription());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }
}
