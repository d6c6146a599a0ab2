/*
 * Moves a finished avatar download to the path the manager gives for this user, then passes that
 * path to the callback.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.sdk.common.download.interfaces.DownloadListenerAdapter;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;

class AvatarDownloadListener extends DownloadListenerAdapter {
	private final UserPhotoManager manager;
	private final Context context;
	private final String userId;
	private final UserPhotoManager.Callback callback;
	
	AvatarDownloadListener(UserPhotoManager manager, Context context, String userId, UserPhotoManager.Callback callback) {
		super();
		this.manager = manager;
		this.context = context;
		this.userId = userId;
		this.callback = callback;
	}
	
	@Override
	public void onFinish(File file) {
		File newFile = manager.getAvatarFile(context, userId);
		// The callback gets newFile whether or not the rename succeeds; the rename's result only
		// decides whether the success line is logged.
		if (file.renameTo(newFile)) {
			LogUtils.logDebugFormatted("UserPhotoManager", "downloadAvatar: success");
		}
		if (callback != null) {
			callback.onFileReady(newFile);
		}
	}
	
}
