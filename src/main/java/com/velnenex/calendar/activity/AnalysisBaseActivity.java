package com.velnenex.calendar.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.AnalysisConstants;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * Base of the one-item analysis screens: adds the advice card of an advice code (see
 * AnalysisConstants) under the chart.
 */
public class AnalysisBaseActivity extends MenstrualBaseActivity {

    /** The content layout of the screen (below the title bar); 0 for none. */
    public int getChildLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return getChildLayoutId();
    }

    private static final int[] GROUP1_IDS = {R.id.advice11, R.id.advice12, R.id.advice13, R.id.advice14};
    private static final int[] GROUP2_IDS = {R.id.advice21, R.id.advice22, R.id.advice23, R.id.advice24, R.id.advice25, R.id.advice26};

    /**
     * Replaces the content of container with the advice card of adviceType. showTitle keeps the
     * numbered "about" header; code 8 (all normal) never shows it.
     */
    public void fillAnalysisResult(int adviceType, boolean showTitle, LinearLayout container) {
        if (container == null) {
            return;
        }
        String[][] groups = AnalysisConstants.getAdivices(this).get(adviceType);
        container.removeAllViews();
        if (groups == null) {
            return;
        }
        View card = LayoutInflater.from(this).inflate(R.layout.analy_t3item, container, false);
        View about = card.findViewById(R.id.advice_about_container);
        if (about != null && (!showTitle || adviceType == 8)) {
            about.setVisibility(View.GONE);
        }
        fillGroup(card, GROUP1_IDS, groups[0]);
        fillGroup(card, GROUP2_IDS, groups[1]);
        if (groups.length > 2 && groups[2].length > 0) {
            setTextOrHide(card, R.id.advice_about, groups[2][0]);
        }
        container.addView(card, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private static void fillGroup(View card, int[] ids, String[] texts) {
        for (int i = 0; i < ids.length; i++) {
            setTextOrHide(card, ids[i], i < texts.length ? texts[i] : null);
        }
    }

    private static void setTextOrHide(View card, int id, String text) {
        View v = card.findViewById(id);
        if (v == null) {
            return;
        }
        if (text == null) {
            v.setVisibility(View.GONE);
            return;
        }
        v.setVisibility(View.VISIBLE);
        TextView tv = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.top_tv_count);
        if (tv != null) {
            tv.setText(text);
        }
    }
}
