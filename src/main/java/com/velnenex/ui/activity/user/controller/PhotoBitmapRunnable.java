/*
 * Decodes a downloaded avatar file and shows it in the image view of the ShowMyPhotoPlaceholder
 * reached through PhotoDownloadCallbackA, which posts it to the UI thread.
 */
package com.velnenex.ui.activity.user.controller;

import android.graphics.Bitmap;

import java.io.File;

class PhotoBitmapRunnable implements Runnable {
    private final PhotoDownloadCallbackA outer;
    private final File file;

    PhotoBitmapRunnable(PhotoDownloadCallbackA outer, File file) {
        this.outer = outer;
        this.file = file;
    }

    @Override
    public void run() {
        Bitmap bitmap = outer.task.manager.decodeBitmap(outer.context, file);
        // A null decode leaves whatever image the view already shows.
        if (bitmap != null) {
            outer.task.view.setImageBitmap(bitmap);
        }
    }
}
