/*
 * Writes the temperature section after the data step. It shows the day count and the status line,
 * then passes the result to the callback if there is one. It then settles the status against the
 * EventBus event: if no event has arrived, the JS result becomes the status and the view is
 * refreshed; otherwise the event's status is kept. Either way, the event flag is cleared for the
 * next load.
 */
package com.velnenex.calendar.activity.main;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.util.LogFormatter;

class TempResultSubscriber extends BaseRecordObserver<String> {

    TempResultSubscriber(TemperatureAnalysisHelper helper, String key, String tag, AnalysisMainBaseHelper.Callback callback) {
        super(key, tag);
        this.helper = helper;
        this.callback = callback;
    }

    public void onNext(String result) {
        String label;
        // Pregnancy mode shows the pregnancy day count; otherwise it shows the count of continuous
        // high-temperature days.
        if (this.helper.isPregnancyMode()) {
            AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(this.helper.descView, "怀孕第：", LogFormatter.getInstance().concat(String.valueOf(this.helper.pregnancyDays), "天"));
            this.helper.tempView.setText(String.valueOf(this.helper.pregnancyDays));
        } else {
            AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(this.helper.descView, "持续高温：", LogFormatter.getInstance().concat(String.valueOf(this.helper.continuousDays), "天"));
            this.helper.tempView.setText(String.valueOf(this.helper.continuousDays));
        }

        label = "目前处于";
        AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(this.helper.durationView, label, this.helper.resultText);
        if (this.callback != null) {
            this.callback.onResult(result);
        }

        LogUtils.logWarnFormatted("TempAnalysis", "=== 正常RxJava 回调 result === " + result);
        // eventReceived is set by onTempEventModel for type 18. When it is set, that handler has
        // already refreshed with its own result, so this path does not overwrite it.
        if (!this.helper.eventReceived) {
            this.helper.resultState = result;
            LogUtils.logWarnFormatted("TempAnalysis", "=== EventBus not callback === ");
            // The error marker is shown as the unknown state "未知".
            if ("js_result_error".equals(this.helper.resultState)) {
                this.helper.resultState = "未知";
            }

            this.helper.refreshView();
        } else {
            LogUtils.logWarnFormatted("TempAnalysis", "=== EventBus have callback === " + this.helper.resultState);
        }

        // Cleared so the next load uses its own JS result unless a new event arrives. An event
        // that arrives after this point refreshes the view again with the event's result.
        this.helper.eventReceived = false;
    }

    final AnalysisMainBaseHelper.Callback callback;
    final TemperatureAnalysisHelper helper;
}
