/*
 * Opens the image preview for a tapped sent image, built from all messages' images and starting at
 * the first entry with the same URL.
 */
package com.velnenex.ui.adapter;

import android.view.View;

import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

class SendImageClickListener implements View.OnClickListener {
    final FeedBackListAdapter adapter;
    final String imageUrl;

    SendImageClickListener(FeedBackListAdapter feedBackListAdapter,
                           String imgUrl) {
        this.adapter=feedBackListAdapter;
        this.imageUrl=imgUrl;
    }

    @Override
    public void onClick(View v) {
        List<PhotoModel> previews = adapter.getPreviewImages();
        // A URL missing from the list, or a null list, yields index 0.
        int indexImage = adapter.indexOfImage(imageUrl, previews);
        PreviewImageActivity.enterActivity(adapter.mContext, true, true,
                1, previews, indexImage, null);
    }
}
