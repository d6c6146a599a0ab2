/*
 * Takes the file from a download that ShowMyPhotoPlaceholder started and posts a
 * PhotoBitmapRunnable to the activity's UI thread, so the view is only changed there.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import java.io.File;

class PhotoDownloadCallbackA implements UserPhotoManager.Callback {
	/**
	 * Package-visible so PhotoBitmapRunnable can reach the manager and view.
	 */
	final ShowMyPhotoPlaceholder task;
	final Context context;
	
	PhotoDownloadCallbackA(ShowMyPhotoPlaceholder task, Context context) {
		this.task = task;
		this.context = context;
	}
	
	@Override
	public void onFileReady(File file) {
		task.activity.runOnUiThread(new PhotoBitmapRunnable(this, file));
	}
}
