/*
 * Feeds a grid with one cell per SymptomAnalysisModel, showing its icon, name and count. Recycled
 * cells reuse a view holder stored as the view's tag, so each view is looked up only once per
 * inflated cell. Tapping a cell opens that symptom's detail screen through SymptomClickListener.
 */
package com.velnenex.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomAnalysisModel;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class SymptomGridAdapter extends BaseAdapter {

    Context context;
    List<SymptomAnalysisModel> models;

    /**
     * The list is kept by reference, so getCount and getView read whatever it holds when the grid
     * asks.
     */
    public SymptomGridAdapter(Context context, List<SymptomAnalysisModel> models){
        this.context = context;
        this.models = models;
    }
    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SymptomAnalysisModel model = models.get(position);
        final View layout;
        final SymptomViewHolder viewHolder;
        final View view = convertView;
        // A new cell is inflated against parent without being attached, and its holder is stored
        // as the tag. A recycled cell takes its holder back from that tag.
        if(view == null){
            viewHolder = new SymptomViewHolder();
            LayoutInflater layoutInflater = ViewFactory.from(context).getLayoutInflater();
            layout = layoutInflater.inflate(R.layout.item_gv_analysis_symptom, parent, false);
            viewHolder.bindViews(layout);
            layout.setTag(viewHolder);

        }else {
            viewHolder = (SymptomViewHolder) convertView.getTag();
            layout = convertView;
        }

        // A new listener is set on every bind, so a recycled cell opens the model it shows now
        // rather than the one it was first built for.
        layout.setOnClickListener(new SymptomClickListener(this,model));
        viewHolder.title.setText(model.name);
        viewHolder.count.setText(String.valueOf(model.mCount));
        viewHolder.icon.setImageResource(model.icon);
        
        return layout;
    }

    /**
     * Holds the icon, title and count views that bindViews finds in one inflated cell.
     */
    public class SymptomViewHolder{
        private ImageView icon;
        private TextView title;
        private TextView count;
        public SymptomViewHolder() {
        }
        public void bindViews(View view){
            icon = (ImageView) view.findViewById(R.id.iv_symptom_item_icon);
            title = (TextView) view.findViewById(R.id.tv_complete_task_title);
            count = (TextView) view.findViewById(R.id.tv_complete_task_count);
        }
    }
}
