package com.velnenex.calendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.ChouchouSelectionModel;

import java.util.List;

/**
 * One row of chouchou options (colours or textures); a click keeps only that option checked.
 */
public class ChouchouAdapter extends RecyclerView.Adapter<ChouchouAdapter.SelectionHolder> {

    public interface OnSelectionListener {
        void onSelectionChanged();
    }

    int selectedPosition = -1;
    List<ChouchouSelectionModel> selectionModels;
    OnSelectionListener selectionListener;
    private final LayoutInflater inflater;

    public ChouchouAdapter(Context context, List<ChouchouSelectionModel> selectionModels, OnSelectionListener selectionListener) {
        this.inflater = LayoutInflater.from(context);
        this.selectionModels = selectionModels;
        this.selectionListener = selectionListener;
    }

    /**
     * Index of the checked option, or -1 when none is checked.
     */
    public int getSelectedPosition() {
        selectedPosition = -1;
        for (int i = 0; i < selectionModels.size(); ++i) {
            if (selectionModels.get(i).checked) {
                selectedPosition = i;
            }
        }
        return selectedPosition;
    }

    @Override
    public SelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectionHolder(inflater.inflate(R.layout.item_chouchou_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectionHolder holder, int position) {
        ChouchouSelectionModel model = selectionModels.get(position);
        holder.imageView.setImageResource(model.imageRes);
        holder.imageView.setSelected(model.checked);
        holder.nameView.setText(model.name);
        holder.nameView.setSelected(model.checked);
        holder.itemView.setOnClickListener(new ChouchouSelectionClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return selectionModels.size();
    }

    static class SelectionHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;

        SelectionHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_chouchou_selection);
            nameView = (TextView) itemView.findViewById(R.id.tv_chouchou_selection);
        }
    }
}
