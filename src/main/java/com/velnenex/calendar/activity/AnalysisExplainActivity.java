package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnenex.calendar.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * 异常周期说明: what the cycle tab counts as an abnormal cycle (shorter than 21 or longer than 35
 * days; the first cycle only when longer) and as a long period (more than 8 days).
 */
public class AnalysisExplainActivity extends MenstrualBaseActivity {

    public static void enter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnalysisExplainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis_explain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitleRes(R.string.analysis_explain_title_p9);
        }
    }
}
