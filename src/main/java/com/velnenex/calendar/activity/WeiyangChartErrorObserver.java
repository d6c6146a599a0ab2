package com.velnenex.calendar.activity;

import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * Shows the feeding (喂养) section with the figures of its newest day (breast-feeding minutes,
 * expressed milk and formula doses), then hides the loading view; errors are logged under the
 * given names.
 */
class WeiyangChartErrorObserver extends BaseRecordObserver<Integer> {
    final LactationAnalysisActivity activity;

    WeiyangChartErrorObserver(LactationAnalysisActivity activity, String runnableName, String message) {
        super(runnableName, message);
        this.activity = activity;
    }

    @Override
    public void onNext(Integer position) {
        boolean hasRecords = position != null && position >= 0;
        activity.setViewVisibly(hasRecords ? View.VISIBLE : View.GONE, activity.findViewById(R.id.tv_weiyang_title),
                activity.findViewById(R.id.line_weiyang), activity.findViewById(R.id.frame_bottom_layout));
        if (hasRecords) {
            setText(R.id.tv_highlight_calendar, activity.mControllerWeiyang.formatDate(position));
            setText(R.id.tv_highlight_qinwei_muru_minute, activity.mControllerWeiyang.sumQinweiMinute(position) + "分钟");
            setText(R.id.tv_highlight_pingwei_muru, activity.mControllerWeiyang.sumMuruDose(position) + "ml");
            setText(R.id.tv_highlight_pingwei_naifen, activity.mControllerWeiyang.sumNaifenDose(position) + "ml");
        }
        activity.hideLoadingView();
    }

    private void setText(int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
