package com.velnenex.calendar.activity.main;

import android.view.View;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * Fills the lactation card with the figures of LactationHeadSubscriber; with no feed recorded at
 * all it shows the empty text instead of the counts.
 */
class LactationHeadObserver extends BaseRecordObserver<int[]> {
    final AnalysisMainLactationHelper helper;

    LactationHeadObserver(AnalysisMainLactationHelper helper, String key, String errorKey) {
        super(key, errorKey);
        this.helper = helper;
    }

    @Override
    public void onNext(int[] figures) {
        boolean empty = figures[4] == 0;
        if (helper.emptyText != null) {
            helper.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (helper.countLayout != null) {
            helper.countLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (helper.countText != null) {
            helper.countText.setText(String.valueOf(figures[0]));
        }
        if (helper.yesterdayLabel != null) {
            helper.yesterdayLabel.setText("昨天" + figures[1] + "次");
        }
        if (helper.averageLabel != null) {
            helper.averageLabel.setText("平均亲喂" + figures[2] + "分钟");
        }
        if (helper.milkLabel != null) {
            helper.milkLabel.setText("平均奶粉" + figures[3] + "ml");
        }
        if (helper.progressBar != null) {
            // Today's feeds against yesterday's, full when today has at least as many.
            int progress = figures[1] == 0 ? (figures[0] > 0 ? 100 : 0) : Math.min(100, figures[0] * 100 / figures[1]);
            helper.progressBar.setProgress(progress);
        }
        helper.loaded = true;
    }
}
