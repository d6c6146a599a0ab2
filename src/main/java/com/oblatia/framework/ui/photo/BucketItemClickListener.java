package com.oblatia.framework.ui.photo;

import android.view.View;
import android.widget.AdapterView;

import com.oblatia.framework.ui.photo.model.BucketModel;

/**
 * A tap on an album in the list: the grid shows that album and the list closes.
 */
class BucketItemClickListener implements AdapterView.OnItemClickListener {

    final BucketOverviewActivity activity;
    final BucketOverviewActivity.BucketListAdapter adapter;

    BucketItemClickListener(BucketOverviewActivity activity, BucketOverviewActivity.BucketListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BucketModel bucket = adapter.getItem(position);
        if (bucket != null) {
            activity.bucket = bucket;
            activity.titleView.setText(bucket.Name);
            activity.refreshPhotos();
        }
        activity.dismissOverlay();
    }
}
