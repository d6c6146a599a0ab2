package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.AnalysisMainBaseHelper;
import com.velnenex.calendar.activity.main.PeriodAnalysisHelper;
import com.velnenex.calendar.activity.main.SymptomsAnalysisHelper;
import com.velnenex.calendar.activity.main.TemperatureAnalysisHelper;
import com.velnenex.calendar.activity.main.WeightAnalysisHelper;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;

import java.util.HashMap;

/**
 * 健康分析: the analysis overview's cards (period, temperature, symptoms, weight), each with the
 * hint line the server gives for the figures the screen posts once the cards have loaded (the
 * menstrual score, the temperature's days and the symptom count, keyed by their card's number,
 * ranked among the users); before any record, only a hint to record in the calendar.
 */
public class AnalysisMainActivity extends AnalysisBaseActivity {
    private static final String TAG = "AnalysisMainActivity";

    /** A card's hint line. */
    static class HintCard {
        final TextView hintText;

        HintCard(TextView hintText) {
            this.hintText = hintText;
        }
    }

    PeriodAnalysisHelper hintCard1;
    HintCard hintCard3;
    HintCard hintCard5;
    HintCard hintCard7;
    TextView hintView2;
    TextView hintView4;
    TextView hintView6;
    TextView hintView8;
    View toCalendarView;
    TemperatureAnalysisHelper temperatureCard;
    SymptomsAnalysisHelper symptomCard;
    WeightAnalysisHelper weightCard;

    public static void enter(Context context) {
        Intent intent = new Intent(context, AnalysisMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_analysis_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(R.string.healthy_analysis);
        }
        hintCard3 = new HintCard((TextView) findViewById(R.id.tv_analysis_card_hint3));
        hintCard5 = new HintCard((TextView) findViewById(R.id.tv_analysis_card_hint5));
        hintCard7 = new HintCard((TextView) findViewById(R.id.tv_analysis_card_hint7));
        hintView2 = (TextView) findViewById(R.id.tv_analysis_hint2);
        hintView4 = (TextView) findViewById(R.id.tv_analysis_hint4);
        hintView6 = (TextView) findViewById(R.id.tv_analysis_hint6);
        hintView8 = (TextView) findViewById(R.id.tv_analysis_hint8);
        toCalendarView = findViewById(R.id.tv_analysis_to_calendar);
        RxDisposableManager.execute(new AnalysisHasDataSubscriber(this), new AnalysisVisibilityObserver(this, TAG, "hasData"));
    }

    /**
     * Shows the cards; once the period, temperature and symptom cards have loaded, posts their
     * figures and asks the server for their hints.
     */
    void showContent() {
        setViewVisibly(View.VISIBLE, findViewById(R.id.analysis_main_content));
        hintCard1 = new PeriodAnalysisHelper(this);
        temperatureCard = new TemperatureAnalysisHelper(this);
        symptomCard = new SymptomsAnalysisHelper(this, 0);
        weightCard = new WeightAnalysisHelper(this);
        final int[] loading = {3};
        AnalysisMainBaseHelper.Callback loaded = new AnalysisMainBaseHelper.Callback() {
            @Override
            public void onResult(Object result) {
                if (--loading[0] == 0) {
                    uploadFigures();
                }
            }
        };
        for (AnalysisMainBaseHelper card : new AnalysisMainBaseHelper[]{hintCard1, temperatureCard, symptomCard}) {
            card.initRxJavaKey(TAG);
            card.initViews();
            card.loadData(loaded);
        }
        weightCard.initRxJavaKey(TAG);
        weightCard.loadData();
    }

    private void uploadFigures() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("1", hintCard1.score);
        params.put("3", temperatureCard.continuousDays);
        params.put("5", symptomCard.symptomCount);
        RxDisposableManager.execute(new RecordUploadSubscriber(this, params), new AnalysisHintObserver(this, TAG, "hint"));
    }

    void showHint(TextView view, String hint) {
        view.setText(hint);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        RxDisposableManager.getInstance().dispose(TAG);
        super.onDestroy();
    }
}
