/*
 * Feeds a ListView with symptom rows, each showing an icon, a name, a count followed by 次 and a
 * horizontal bar that animates from 0 up to the count. Each bind attaches a click listener that
 * opens the symptom's detail page unless the adapter's mode is 2 or 5, and the row's own flag
 * decides whether the arrow is shown. The mode passed to the constructor is read only by that
 * listener.
 */
package com.velnenex.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.CustomHorizontalProgressBar;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomAnalysisModel;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class SymptomAnalysisAdapter extends BaseAdapter {
    Context context;
    List<SymptomAnalysisModel> models;
    /**
     * Read by SymptomItemClickListener; modes 2 and 5 turn off the click-through to details.
     */
    int mode = 0;

    public SymptomAnalysisAdapter(Context context, List<SymptomAnalysisModel> models, int mode) {
        this.context = context;
        this.models = models;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SymptomViewHolder holder;
        SymptomAnalysisModel model = models.get(position);
        if (convertView == null) {
            holder = new SymptomViewHolder();
            convertView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.item_analysis_symptom, parent, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SymptomViewHolder) convertView.getTag();
        }
        // A new listener is made on each bind because a recycled row now shows a different model.
        convertView.setOnClickListener(new SymptomItemClickListener(this, model));
        holder.nameView.setText(model.name);
        int count = model.mCount;
        holder.countView.setText(count + "次");
        // Max is two above the count, so the bar never fills: a count of 3 gives max 5 and the
        // animation stops at 3.
        holder.progressBar.setMax(count + 2);
        animateProgress(holder.progressBar, count);
        SkinManager.getInstance().setImage(holder.icon, model.icon);
        updateFlag(model.flag, holder);
        return convertView;
    }

    /**
     * Flags 2 and 5 hide the arrow with INVISIBLE, which keeps its space so the row layout does
     * not shift; every other flag shows it.
     */
    private void updateFlag(int f, SymptomViewHolder holder) {
        if (f == 2
                || f == 5) {
            holder.arrowView.setVisibility(View.INVISIBLE);
            SkinManager.getInstance().setBackground(holder.container, R.drawable.trans);
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setBackground(holder.container, R.drawable.trans);
        }
    }

    /**
     * Creates a Handler on the calling thread's looper and starts a SymptomProgressAnimator 20 ms
     * later, which then steps the bar one unit every 20 ms.
     */
    private void animateProgress(final CustomHorizontalProgressBar pb, final int max) {
        final Handler handler = new Handler();
        handler.postDelayed(new SymptomProgressAnimator(this, max, pb, handler), 20);
    }

    /**
     * bindViews must run before any field is read; getView calls it once per inflated row.
     */
    public class SymptomViewHolder {
        public LoaderImageView icon;
        public TextView nameView;
        public TextView countView;
        public CustomHorizontalProgressBar progressBar;
        private View rootView;
        private View completeView;
        private ImageView arrowView;
        private RelativeLayout container;

        public void bindViews(View root) {
            rootView = root;
            completeView = root.findViewById(R.id.ll_complete_task);
            container = (RelativeLayout) root.findViewById(R.id.ll_container);
            icon = (LoaderImageView) root.findViewById(R.id.iv_symptom_item_icon);
            nameView = (TextView) root.findViewById(R.id.tv_complete_task_title);
            countView = (TextView) root.findViewById(R.id.tv_complete_task_count);
            progressBar = (CustomHorizontalProgressBar) root.findViewById(R.id.pb_sym_progress);
            arrowView = (ImageView) root.findViewById(R.id.iv_symptom_item_arrow);
        }

        public void reset() {
        }
    }
}
