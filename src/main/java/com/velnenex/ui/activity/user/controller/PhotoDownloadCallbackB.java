/*
 * Takes the file from a download that ShowMyPhotoTask started and posts a
 * ShowMyPhotoTaskBitmapRunnable to the activity's UI thread, so the view is only changed there.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import java.io.File;

class PhotoDownloadCallbackB implements UserPhotoManager.Callback {
	/**
	 * Package-visible so ShowMyPhotoTaskBitmapRunnable can reach the manager and view.
	 */
	final ShowMyPhotoTask task;
	final Context context;
	
	PhotoDownloadCallbackB(ShowMyPhotoTask task, Context context) {
		this.task = task;
		this.context = context;
	}
	
	@Override
	public void onFileReady(File file) {
		task.activity.runOnUiThread(new ShowMyPhotoTaskBitmapRunnable(this, file));
	}
}
