/*
 * Applies a loaded advice array to the analysis screen. For type 1 the advice is always shown. For
 * other types it is shown only when the header isn't already loaded, and then the status, date and
 * empty texts are filled from fields on the activity.
 */
package com.velnenex.calendar.activity.temp;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.TemperautreRecordModel;

import java.text.SimpleDateFormat;

//加载记录成功的subscriber
class RecordUpdateSubscriber extends BaseRecordObserver<String[]> {
    final TemperatureAnalysisOneActivity activity;
    final int type;
    final TemperautreRecordModel model;


    @Override
    public void onNext(String[] s) {
        LogUtils.e("TempDebug", "=== 正常的rxJava异步请求 === " + type);
        if (type != 1) {
            // When headerLoaded is true, this result's advice is dropped; the flag is reset to
            // false below either way, so it suppresses only one result.
            if (!activity.headerLoaded) {
                // s must have at least one element here; a first element of js_result_error
                // reloads the header as type 1 with this record instead of showing advice.
                if ("js_result_error".equals(s[0])) {
                    LogUtils.e("TempDebug", "=== 正常的rxJava异步请求回来的是js_result_error ===");
                    activity.loadHeader(1, model);
                } else {
                    LogUtils.e("TempDebug", "=== 正常的rxJava异步请求回来的是正常的 === ");
                    activity.showAdvice(s);
                }
            }
        } else {
            LogUtils.e("TempDebug", "=== 坑爹的绝对正常回调 ===");
            activity.showAdvice(s);
        }
        activity.headerLoaded = false;
        if (type != 1) {
            if (!StringUtils.isEmpty(activity.currentPeriodState)) {
                activity.nowInText.setText(activity.currentPeriodState);
            }
            if (!StringUtils.isEmpty(activity.statusText)) {
                activity.actionText.setText(activity.statusText);
            }
            // With a target date, the text is the fixed today text when pregnancyEnded is set, or
            // else month and day, so 5 March gives 3月5日; with no target date it shows the unknown
            // text.
            if (activity.targetDate != null) {
                if (activity.pregnancyEnded) {
                    activity.actionTimeText.setText("今天");
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("M月d日");
                    activity.actionTimeText.setText(format.format(activity.targetDate.getTime()));
                }
            } else {
                activity.actionTimeText.setText("未知");
            }
            activity.fillEmptyText();
            activity.updateTextIcon(activity.nowInText, new String[]{"未知期"});
            activity.updateTextIcon(activity.actionTimeText, new String[]{"今天"});
        }
    }

    RecordUpdateSubscriber(TemperatureAnalysisOneActivity activity, String tag, String message,
                           int type, TemperautreRecordModel model)
    {
        super(tag, message);
        this.activity = activity;
        this.type = type;
        this.model = model;
    }
}
