/*
 * Decodes a downloaded avatar file and shows it in the ShowMyPhotoTask view, reached through
 * PhotoDownloadCallbackB, which posts it to the UI thread.
 */
package com.velnenex.ui.activity.user.controller;

import android.graphics.Bitmap;

import java.io.File;

class ShowMyPhotoTaskBitmapRunnable implements Runnable {
    private final PhotoDownloadCallbackB outer;
    private final File file;

    ShowMyPhotoTaskBitmapRunnable(PhotoDownloadCallbackB outer, File file) {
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
