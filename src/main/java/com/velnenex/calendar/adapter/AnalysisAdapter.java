package com.velnenex.calendar.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.view.AnalysisLineView;
import com.velnenex.calendar.view.RoundedRectangleProgress;

import java.util.List;

/**
 * The cycle list of the analysis cycle tab: one bar per period (newest first), showing its cycle,
 * flow or pain figures by the show type; the first row is the current cycle and carries the
 * cycle-length ruler.
 */
public class AnalysisAdapter extends BaseQuickAdapter<MenstrualModel, BaseViewHolder> {

    /**
     * 1 周期进度, 2 流量, 3 痛经
     */
    private int showType = 1;

    public AnalysisAdapter(int layoutResId, List<MenstrualModel> data) {
        super(layoutResId, data);
    }

    public void setShowType(int showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    public int getShowType() {
        return showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenstrualModel item) {
        boolean current = getData().indexOf(item) == 0;
        AnalysisLineView lineView = helper.getView(R.id.adapter_analysis_lineview);
        lineView.setCurrentCycle(current);
        lineView.setVisibility(current ? View.VISIBLE : View.GONE);
        RoundedRectangleProgress progress = helper.getView(R.id.adapter_analysis_progress);
        progress.setCurrentCycle(current);
        progress.setModel(item, showType);
    }
}
