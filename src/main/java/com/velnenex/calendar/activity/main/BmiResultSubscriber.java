/*
 * Handles the BMI string from the weight analysis. It parses the string, stores the number on the
 * weight helper, colours the BMI text by range and passes a progress ratio to the helper. If
 * parsing or the view updates throw, it shows a black "no record" text instead. After either
 * outcome the raw string goes to the callback; a null string returns before the callback is
 * reached.
 */
package com.velnenex.calendar.activity.main;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

class BmiResultSubscriber extends BaseRecordObserver<String> {

    BmiResultSubscriber(WeightAnalysisHelper helper, String key, String tag, AnalysisMainBaseHelper.Callback callback) {
        super(key, tag);
        this.helper = helper;
        this.callback = callback;
    }

    public void onNext(String result) {
        // A null result stops here, so the callback at the end is not called for it.
        if (result == null) {
            return;
        }
        try {
            float bmi = Float.parseFloat(result);
            // helper.bmi is written only after parseFloat succeeds, so an unparseable string keeps
            // the previous value.
            this.helper.bmi = bmi;
            double bmiValue = bmi;
            // Below 18.5 is orange, 18.5 up to 24.0 is green, 24.0 up to 27.0 is orange, and 27.0 or
            // more is red.
            if (bmiValue < 18.5D) {
                this.helper.bmiIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(this.helper.bmiView, R.color.orange_bar_color);
            } else if (bmiValue >= 18.5D && bmiValue < 24.0D) {
                this.helper.bmiIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(this.helper.bmiView, R.color.green_bar_color);
            } else if (bmi >= 24.0F && bmiValue < 27.0D) {
                this.helper.bmiIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(this.helper.bmiView, R.color.orange_bar_color);
            } else if (bmi >= 27.0F) {
                this.helper.bmiIcon.setBackgroundResource(R.drawable.trans);
                SkinManager.getInstance().setTextColor(this.helper.bmiView, R.color.red_bar_color);
            }

            // The ratio is the distance from 21.75 in steps of 12. For example, a BMI of 27.75
            // gives (27.75 - 21.75) / 12 = 0.5, and 33.75 gives 1.0. Any BMI of 21.75 or below
            // gives zero or less, and is then forced to 1.0, so 18.0 (offset -0.3125) is passed as
            // 1.0.
            float offset = (bmi - 21.75F) / 12.0F;
            float ratio = offset;
            if (offset <= 0.0F) {
                ratio = 1.0F;
            }

            this.helper.updateBmiProgress(0, bmi, ratio);
        } catch (Exception e) {
            this.helper.bmiIcon.setBackgroundResource(R.drawable.trans);
            SkinManager.getInstance().setTextColor(this.helper.bmiView, R.color.black_b);
            this.helper.bmiView.setText(this.helper.getResources().getText(R.string.no_record_score));
        }

        this.callback.onResult(result);
    }

    final AnalysisMainBaseHelper.Callback callback;
    final WeightAnalysisHelper helper;
}
