package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.SymptomsAnalysisHelper;
import com.velnenex.calendar.adapter.SymptomAnalysisAdapter;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;

/**
 * 症状分析: the symptom card (recorded symptoms of the last 30 days, or since the last period or
 * the pregnancy) and the symptom lists by kind (body, mood, custom), each with its counts.
 */
public class SymptomsAnalysisOneActivity extends AnalysisBaseActivity {
    private static final String TAG = "SymptomsAnalysisOneActivity";

    static OnAnalysisNotifyLitener notifyListener;

    LinearListView partListView;
    LinearListView titleListView;
    LinearListView customListView;
    SymptomAnalysisAdapter partAdapter;
    SymptomAnalysisAdapter titleAdapter;
    SymptomAnalysisAdapter customAdapter;
    private SymptomsAnalysisHelper helper;

    public static void enter(Context context, OnAnalysisNotifyLitener listener) {
        notifyListener = listener;
        Intent intent = new Intent(context, SymptomsAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_analy_symptoms_one;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(R.string.symptoms_analysis_title_p9);
        }
        partListView = (LinearListView) findViewById(R.id.lv_symp_part);
        titleListView = (LinearListView) findViewById(R.id.lv_symptom_title);
        customListView = (LinearListView) findViewById(R.id.lv_symptom_custom);
        initViewStubEmpty((ViewStub) findViewById(R.id.id_vs), getString(R.string.empty_symptom_tip_p9), null);
        initLoadingView();
        helper = new SymptomsAnalysisHelper(this, 1);
        helper.initRxJavaKey(TAG);
        helper.initViews();
        helper.loadData(new SymptomsListCallback(this));
    }

    /**
     * Hides the card and the lists (no symptom recorded).
     */
    void hideContent() {
        setViewVisibly(View.GONE, findViewById(R.id.symptoms_analysis_content));
    }

    /**
     * Colours the screen behind the empty view.
     */
    void setEmptyBgColor(int colorRes) {
        findViewById(R.id.symptoms_analysis_root).setBackgroundColor(getResources().getColor(colorRes));
    }

    @Override
    protected void onDestroy() {
        notifyListener = null;
        RxDisposableManager.getInstance().dispose(TAG);
        super.onDestroy();
    }
}
