package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.analysis.SympDescManager;
import com.velnenex.calendar.model.SympDescModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * 症状详情: a symptom of the analysis with how often it was recorded, and its description, its
 * possible causes and the advice from the symptom dictionary.
 */
public class SymptomsDetailActivity extends MenstrualBaseActivity {

    private static final String MODEL_KEY = "symptom_model";

    SymptomAnalysisModel model;
    SympDescModel desc;

    public static void showDetail(Context context, SymptomAnalysisModel model) {
        Intent intent = new Intent(context, SymptomsDetailActivity.class);
        intent.putExtra(MODEL_KEY, model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_symptoms_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (SymptomAnalysisModel) getIntent().getSerializableExtra(MODEL_KEY);
        if (model == null) {
            finish();
            return;
        }
        desc = SympDescManager.getInstance().getDescription(model);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(model.name == null ? "" : model.name);
        }
        if (model.icon != 0) {
            ((ImageView) findViewById(R.id.symptom_detail_icon_iv)).setImageResource(model.icon);
        }
        ((TextView) findViewById(R.id.symptom_detail_name_tv)).setText(model.name == null ? "" : model.name);
        ((TextView) findViewById(R.id.symptom_detail_count_tv)).setText(
                getString(R.string.symptom_detail_count_p9, Math.max(model.mCount, 0)));
        setSection(R.id.symptom_detail_desc_tv, desc == null ? null : desc.description);
        setSection(R.id.symptom_detail_analysis_tv, desc == null ? null : desc.analysis);
        setSection(R.id.symptom_detail_suggest_tv, desc == null ? null : desc.suggest);
    }

    private void setSection(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
