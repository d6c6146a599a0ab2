/*
 * Shows the weight advice array: element 0 after the weight label, with a fallback text when it is
 * null, and element 1, when present, as the description. It then calls fillWeightAndHeight, even
 * for a null or empty array.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.util.LogFormatter;

class WeightSummarySubscriber extends BaseRecordObserver<Object[]> {
    final WeightAnalysisOneActivity activity;

    WeightSummarySubscriber(WeightAnalysisOneActivity activity, String tag, String content) {
        super(tag, content);
        this.activity = activity;
    }

    @Override
    public void onNext(Object[] info) {
        if (info != null && info.length > 0) {
            String weight = "未知";
            if (info[0] != null) {
                weight = info[0].toString();
            }
            activity.analyPeriodRes.setText(LogFormatter.getInstance().format("体重：", weight));
            if (info.length > 1 && info[1] != null) {
                String weightDes = info[1].toString();
                // Without element 1 the previous description text stays as it was.
                activity.analyPeriodResDes.setText(weightDes);
            }
        }
        activity.fillWeightAndHeight();
    }
}
