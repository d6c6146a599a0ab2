/*
 * Shows the signed-in user's avatar in a round image view: the placeholder resource first, then
 * the cached file if it exists, otherwise a fresh download. The listener is told true as soon as
 * the placeholder is set, before any real image is loaded. A download goes through
 * PhotoDownloadCallbackA and PhotoBitmapRunnable, which decode the file on the UI thread; the
 * package-visible manager, view and activity fields exist for them.
 */
package com.velnenex.ui.activity.user.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.oblatia.framework.ui.listener.OnPhotoHDListener;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.account.storage.AccountDataSaver;

import java.io.File;

class ShowMyPhotoPlaceholder implements Runnable {
	final UserPhotoManager manager;
	final RoundedImageView view;
	private final int placeholderRes;
	private final OnPhotoHDListener listener;
	final Activity activity;
	
	ShowMyPhotoPlaceholder(UserPhotoManager manager, RoundedImageView view, int placeholderRes, OnPhotoHDListener listener, Activity activity) {
		this.manager = manager;
		this.view = view;
		this.placeholderRes = placeholderRes;
		this.listener = listener;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		view.setCornerRadius(10.0F);
		view.setOval(true);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageResource(placeholderRes);
		if (listener != null) {
			listener.onResult(true);
		}
		Context mContext = activity.getApplicationContext();
		boolean hasDownloadePhoto = AccountDataSaver.getInstance(mContext).hasHeadPic();
		Log.e("UserPhotoManager", "------------>showMyPhoto  hasDownloadAvatar:" + hasDownloadePhoto);
		// Without the stored head-pic flag the placeholder stays and nothing is read or
		// downloaded.
		if (hasDownloadePhoto) {
			try {
				File file = new File(manager.getLocalPhotoPath(mContext));
				
				if (file.exists()) {
					LogUtils.logInfoFormatted("UserPhotoManager", "------------>showMyPhoto  获取到本地缓存图片");
					// The cached file is decoded inline on the calling thread.
					Bitmap bitmap = manager.decodeBitmap(mContext, file);
					if (bitmap != null) {
						view.setImageBitmap(bitmap);
					}
				} else {
					LogUtils.logInfoFormatted("UserPhotoManager", "------------>showMyPhoto  获取不到本地缓存图片，需要重新下载");
					// 获取本地头像文件失败，重新下载一次头像
					if (NetworkUtils.isNetworkAvailable(mContext)) {
						String url = manager.getAccountPhotoUrl(mContext);
						manager.downloadPhoto(mContext, url, new PhotoDownloadCallbackA(this, mContext));
					}
				}
			} catch (Exception e) {
				// Any failure is printed and the placeholder stays.
				e.printStackTrace();
			}
		}
	}
}
