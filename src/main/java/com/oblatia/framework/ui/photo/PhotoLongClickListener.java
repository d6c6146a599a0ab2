package com.oblatia.framework.ui.photo;

import android.view.View;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.PhotoModel;

/**
 * Single-select mode: a tap on a photo picks it and ends picking.
 */
class PhotoLongClickListener implements View.OnClickListener {

    final BucketOverviewActivity.PhotoGridAdapter adapter;
    final PhotoModel photo;

    PhotoLongClickListener(BucketOverviewActivity.PhotoGridAdapter adapter, PhotoModel photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        PhotoController controller = PhotoController.with(v.getContext());
        if (!controller.isSelected(photo)) {
            controller.addSelectedPhoto(photo);
        }
        controller.finishPicking(false);
    }
}
