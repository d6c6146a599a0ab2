package com.velnenex.calendar.activity.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.CalendarRecordModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 体重 card of the analysis overview: the user's height, the weight advice (with the current and
 * pre-pregnancy weights during a pregnancy), the day of the latest record, and the BMI of the
 * latest weight, coloured by its band and placed on its scale.
 */
public class WeightAnalysisHelper extends AnalysisMainBaseHelper {

    float bmi;
    View bmiIcon;
    TextView bmiView;
    ProgressBar bmiProgress;
    TextView heightView;
    TextView weightView;
    TextView prePregnancyWeightView;
    TextView extraValueView;
    TextView currentWeightView;
    TextView recordDayView;

    public WeightAnalysisHelper(AnalysisBaseActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        bmiIcon = findViewById(R.id.iv_weight_bmi_icon);
        bmiView = (TextView) findViewById(R.id.tv_weight_bmi);
        bmiProgress = (ProgressBar) findViewById(R.id.pb_weight_bmi);
        heightView = (TextView) findViewById(R.id.tv_weight_height);
        weightView = (TextView) findViewById(R.id.tv_weight_text);
        prePregnancyWeightView = (TextView) findViewById(R.id.tv_weight_pre_pregnancy);
        extraValueView = (TextView) findViewById(R.id.tv_weight_extra);
        currentWeightView = (TextView) findViewById(R.id.tv_weight_current);
        recordDayView = (TextView) findViewById(R.id.tv_weight_record_day);
    }

    /**
     * Height and weights first (the height read again, as the weight screen does); their
     * subscriber then loads the BMI (loadData) with the same callback.
     */
    @Override
    public void refresh(Callback callback) {
        AnalysisController.getInstance().getStatisticsManager().loadValues();
        RxDisposableManager.execute(new RecordDataSubscriber(this),
                new RecordResultSubscriber(this, getRxJavaKey(), "weightRecord", callback));
    }

    /**
     * The BMI of the latest weight.
     */
    @Override
    public void loadData(Callback callback) {
        RxDisposableManager.execute(new WeightTextSubscriber(this),
                new BmiResultSubscriber(this, getRxJavaKey(), "weightBmi", callback));
    }

    /**
     * Shows the day of the latest record (none: the view stays empty).
     */
    void applyRecord(CalendarRecordModel record) {
        if (record != null && record.getmCalendar() != null) {
            recordDayView.setText(new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(record.getmCalendar().getTime()));
        }
    }

    /**
     * Shows the BMI with one decimal and places it on the scale (ratio 0..1 of the bar).
     */
    void updateBmiProgress(int type, float bmi, float ratio) {
        bmiView.setText(String.format(Locale.US, "%.1f", bmi));
        bmiProgress.setProgress(Math.round(Math.min(ratio, 1F) * bmiProgress.getMax()));
    }
}
