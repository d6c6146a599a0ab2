/*
 * Shows a no-data tip in an activity by inflating a ViewStub the first time and reusing the
 * inflated views afterwards. hideNoData does nothing until showNoData has run once.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.velnenex.calendar.R;

public class NoDataViewHelper {
    private Activity activity;
    private View noDataView;
    private ViewStub recordStub;
    private TextView noDataText;

    public NoDataViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void showNoData(String tip) {
        // A null recordStub marks the first call. A ViewStub can be inflated only once, so the
        // inflated views are kept and used by later calls.
        if (recordStub == null) {
            recordStub = (ViewStub) activity.findViewById(R.id.vs_record);
            View inflatedView = recordStub.inflate();
            noDataView = inflatedView.findViewById(R.id.layout_view_nodata);
            noDataText = (TextView) inflatedView.findViewById(R.id.tv_growth_nodata);
        }

        if (noDataView.getVisibility() == View.GONE) {
            noDataView.setVisibility(View.VISIBLE);
        }

        noDataText.setText(tip);
    }

    public void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }
}
