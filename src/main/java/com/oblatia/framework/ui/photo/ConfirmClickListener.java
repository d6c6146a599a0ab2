/*
 * Confirm-button handler: with at least one photo selected, it logs the count in the post flow,
 * then ends picking with finishPicking(false).
 */
package com.oblatia.framework.ui.photo;

import android.view.View;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.photo.controller.PhotoController;

import java.util.HashMap;
import java.util.Map;

class ConfirmClickListener implements View.OnClickListener{

final BucketOverviewActivity activity;

ConfirmClickListener(BucketOverviewActivity bucketOverviewActivity) {
	activity = bucketOverviewActivity;
}

@Override
public void onClick(View v) {
	int size = PhotoController
			.with(activity)
			.getSelectedPhotos().size();
	
	// With nothing selected the tap does nothing; refreshSelection also disables the button in
	// that case.
	if(size > 0) {
		if(activity.isPostFlow()) {
			Map<String, String> param = new HashMap<String, String>(2);
			param.put("leixing", "新流程");

			param.put("shuliang", "" + size);
			StatisticsHelper.onEventWithParams(activity.getApplicationContext(), "ttq_sctpwc", param);
		}
		PhotoController.with(activity).finishPicking(false);					
	}
}
}
