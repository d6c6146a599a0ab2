package com.oblatia.framework.ui.photo;

import android.view.View;

import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on the image of a grid cell (multi-select): the photos of the grid open large at that
 * photo; the camera tile is left out.
 */
class PhotoImageClickListener implements View.OnClickListener {

    final BucketOverviewActivity.PhotoGridAdapter adapter;
    final int position;

    PhotoImageClickListener(BucketOverviewActivity.PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<PhotoModel> photos = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            PhotoModel photo = (PhotoModel) adapter.getItem(i);
            if (photo != null && !photo.isTakePhotoItem()) {
                photos.add(photo);
            }
        }
        int index = position - adapter.takePhotoOffset;
        if (index < 0 || index >= photos.size()) {
            return;
        }
        ReviewActivity.enterActivity(v.getContext(), photos, index);
    }
}
