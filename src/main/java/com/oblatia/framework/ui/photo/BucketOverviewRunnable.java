/*
 * Runnable that, when run, asks the BucketOverviewActivity it holds to refresh its photos.
 */
package com.oblatia.framework.ui.photo;

class BucketOverviewRunnable implements Runnable {

    final BucketOverviewActivity activity;

    BucketOverviewRunnable(BucketOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPhotos();
    }
}
