package com.velnenex.calendar.activity;

import android.text.Html;
import android.widget.TextView;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;

import io.reactivex.Observable;

/**
 * Shows the overall status; with no record at all the empty page shows, otherwise the value
 * lines, the head part and the health analysis are loaded.
 */
class FillHeadStatusObserver extends BaseRecordObserver<String> {
    final GrowthAnalysisActivity activity;

    FillHeadStatusObserver(GrowthAnalysisActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(String status) {
        activity.statusText.setText(status);
        if (activity.mHeightController.hasNoData()) {
            activity.setContentVisible(false);
            activity.hideLoadingView();
            activity.showEmptyView();
            activity.showEmpty();
            return;
        }
        fillValueText(activity.buildHeightObservable(), activity.heightText);
        fillValueText(activity.buildWeightObservable(), activity.weightText);
        fillValueText(activity.buildHeadSizeObservable(), activity.headText);
        activity.handleHeadPartVisibility();
        activity.fillHealthyAnalysis();
    }

    private void fillValueText(Observable observable, final TextView textView) {
        observable.compose(RxDisposableManager.schedulerTransformer)
                .subscribe(new BaseRecordObserver<String>(getKey(), "fillValueText") {
                    @Override
                    public void onNext(String text) {
                        textView.setText(Html.fromHtml(text));
                    }
                });
    }
}
