/*
 * Receives the average-menstrual result from AnalysisDataLoader and updates the period header of
 * PeriodAnalysisHelper. The title shows the status string. An unknown status stops here: it shows
 * the no-record score, runs a full refreshAll and calls the callback. Any other status goes on to
 * loadPeriodScore, which is handed the callback instead.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

class AverageMenstrualSubscriber extends BaseRecordObserver<Object> {

    final PeriodAnalysisHelper owner;
    final AnalysisMainBaseHelper.Callback callback;

    AverageMenstrualSubscriber(PeriodAnalysisHelper owner, String key, String errorKey, AnalysisMainBaseHelper.Callback callback) {
        super(key, errorKey);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onNext(Object obj) {
        // A null result leaves the views untouched and never calls the callback.
        if (obj == null) {
            return;
        }
        // Visibility is decided again here because loadAverageMenstrual hides the header before
        // loading.
        if (CalendarController.getInstance().getPeriodManager().isAnalysisHidden()) {
            owner.headerContainer.setVisibility(View.GONE);
        } else {
            owner.headerContainer.setVisibility(View.VISIBLE);
        }
        Object[] values = (Object[]) obj;
        // Pregnancy mode replaces the status only in the title; the check on values[0] below still
        // uses the real status.
        owner.headTitle.setText(String.format("月经：%s", owner.isPregnancyMode() ? "当前已怀孕哦" : values[0].toString()));
        owner.noPeriodText.setVisibility(View.GONE);
        // A status containing the unknown marker gets the no-record score text. The unit text is
        // hidden so no unit sits beside it.
        if (((String) values[0]).contains("状况未知")) {
            LogUtils.logWarnFormatted("AnalysisDebug", "-------   状况未知 +++++++++");
            SkinManager.getInstance().setTextColor(owner.scoreText, R.color.black_b);
            owner.scoreText.setText(owner.getResources().getText(R.string.no_record_score));
            owner.scoreUnitText.setVisibility(View.GONE);
            owner.refreshAll();
            this.callback.onResult(obj);
            return;
        }
        // For known statuses the callback is not called here; it is passed to loadPeriodScore.
        owner.loadPeriodScore(this.callback);
    }
}
