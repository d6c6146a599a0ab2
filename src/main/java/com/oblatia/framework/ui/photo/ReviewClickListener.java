package com.oblatia.framework.ui.photo;

import android.view.View;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview button: shows the photos picked so far, from the first.
 */
class ReviewClickListener implements View.OnClickListener {

    final BucketOverviewActivity activity;

    ReviewClickListener(BucketOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<PhotoModel> selected = PhotoController.with(activity).getSelectedPhotos();
        if (selected == null || selected.isEmpty()) {
            return;
        }
        ReviewActivity.enterActivity(activity, new ArrayList<PhotoModel>(selected), 0);
    }
}
