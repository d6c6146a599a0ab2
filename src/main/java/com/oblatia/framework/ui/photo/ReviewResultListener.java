/*
 * Updates the review activity's selection display whenever the selected photos change.
 */
package com.oblatia.framework.ui.photo;

import com.oblatia.framework.ui.photo.controller.PhotoController;

class ReviewResultListener implements PhotoController.OnResultListener {

    final ReviewActivity activity;

    ReviewResultListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelectionChanged() {
        // Passes the total selected count from the controller and the selection index of the photo
        // at currentIndex.
        activity.updateSelection(PhotoController.getInstance(activity.getApplicationContext()).getSelectedList().size(),
                activity.adapter.getSelectionIndex(activity.photoList.get(activity.currentIndex)));
    }
}
