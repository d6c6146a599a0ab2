/*
 * Opens the image preview for a tapped received image. The preview pages over every image in the
 * adapter's list in message order and starts at the first entry with the same URL.
 */
package com.velnenex.ui.adapter;

import android.view.View;

import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

class ReceiveImageClickListener implements View.OnClickListener {
    final FeedBackListAdapter adapter;
    final String imageUrl;

    ReceiveImageClickListener(FeedBackListAdapter feedBackListAdapter,
                              String imgUrl) {
        this.adapter=feedBackListAdapter;
        this.imageUrl=imgUrl;
    }

    @Override
    public void onClick(View v) {
        List<PhotoModel> previews = adapter.getPreviewImages();
        // Duplicate URLs resolve to their first occurrence, and a null preview list yields index
        // 0.
        int indexImage = adapter.indexOfImage(imageUrl, previews);
        PreviewImageActivity.enterActivity(adapter.mContext, true, true,
                1, previews, indexImage, null);
    }
}
