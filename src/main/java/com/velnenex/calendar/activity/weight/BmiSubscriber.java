/*
 * Receives the latest BMI as text, shows it on the BMI view, and picks a text colour and ring
 * angle by BMI band. It then starts the ring rotation and the counting score animation on the
 * activity. Text that fails to parse leaves the ring at zero and shows the no-record message
 * instead. Either way it ends by calling initHealthDevice.
 */
package com.velnenex.calendar.activity.weight;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

class BmiSubscriber extends BaseRecordObserver<String> {
    final WeightAnalysisOneActivity activity;

    BmiSubscriber(WeightAnalysisOneActivity activity, String tag, String content) {
        super(tag, content);
        this.activity = activity;
    }

    @Override
    public void onNext(String bmiIn) {
        try {
            // Non-numeric text throws NumberFormatException and null throws NullPointerException;
            // the catch below handles both.
            float bmi = Float.parseFloat(bmiIn);
            activity.bmiView.setBMI(bmi);
            float trimGrade = 0.0f;
            float endPercent = 0.0f;
            float startPercent = 0.0f;
            double bmiValue = bmi;
            // Each BMI band maps to an end angle of the progress ring
            if (bmiValue < 18.5d) {
                // Under 18.5 gets 315 degrees; the bands below use 45, 135 and 225. A NaN value
                // matches no band, so start and end both stay 0.
                trimGrade = 45.0f * 7.0f;
                startPercent = 0.0f;
                endPercent = trimGrade;
                activity.progressIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(activity.cicleText, R.color.orange_bar_color);
            } else if (bmiValue >= 18.5d && bmiValue <= 23.9d) {
                trimGrade = 45.0f;
                startPercent = 0.0f;
                endPercent = trimGrade;
                activity.progressIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(activity.cicleText, R.color.green_bar_color);
            } else if (bmiValue > 23.9d && bmiValue <= 26.9d) {
                trimGrade = 3.0f * 45.0f;
                startPercent = 0.0f;
                endPercent = trimGrade;
                activity.progressIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(activity.cicleText, R.color.orange_bar_color);
            } else if (bmiValue > 26.9d) {
                trimGrade = 5.0f * 45.0f;
                startPercent = 0.0f;
                endPercent = trimGrade;
                activity.progressIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(activity.cicleText, R.color.red_bar_color);
            }
            // Rotates from 0 to the band's angle over 1250 ms.
            activity.rotateAnalysisProgress(startPercent, endPercent, 1250L);
            // Per-step increment for ScoreAnimationTask, which shows 21.75 + increment * step for
            // steps 0 to 11 and then the BMI itself. For example, BMI 24.15 gives 0.2, counting
            // 21.75, 21.95 ... 23.95 and then 24.15.
            float emptyDistance = (bmi - 21.75f) / 12.0f;
            // At or below 21.75 the increment would be zero or negative, so 1.0 is used and the
            // count still rises.
            if (emptyDistance <= 0.0f) {
                emptyDistance = 1.0f;
            }
            activity.postHeightUpdate(0, bmi, emptyDistance);
        } catch (Exception e) {
            // Zero duration leaves the ring at 0.
            activity.rotateAnalysisProgress(0.0f, 0.0f, 0L);
            SkinManager.getInstance().setTextColor(activity.cicleText, R.color.black_b);
            activity.cicleText.setText(activity.getResources().getText(R.string.no_record_score));
        }
        activity.initHealthDevice();
    }
}
