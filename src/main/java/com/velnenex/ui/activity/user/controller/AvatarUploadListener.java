/*
 * Reports the outcome of an avatar upload to an optional listener. On success it calls setHeadPic
 * with the user id, then reports true; on failure it renames imageFile back to backupFile, then
 * reports false. Progress calls are ignored.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.velnenex.account.storage.AccountDataSaver;

import java.io.File;

/**
 * 上传头像的监听
 */
class AvatarUploadListener implements ImageUploadListener {
	private final Context context;
	private final String userId;
	private final UserPhotoManager.OnUserPhotoListener listener;
	private final File imageFile;
	private final File backupFile;
	
	AvatarUploadListener(Context context, String userId, UserPhotoManager.OnUserPhotoListener listener, File imageFile, File backupFile) {
		this.context = context;
		this.userId = userId;
		this.listener = listener;
		this.imageFile = imageFile;
		this.backupFile = backupFile;
	}
	
	@Override
	public void onFail(String imgPath, String errMsg, String errCode) {
		// 上传失败
		imageFile.renameTo(backupFile);
		if (listener != null) {
			listener.onResult(false);
		}
	}
	
	@Override
	public void onProcess(String imgPath, int progress) {
	}
	
	@Override
	public void onSuccess(String imgPath) {
		// The user id itself is what setHeadPic receives here.
		AccountDataSaver.getInstance(context).setHeadPic(userId);
		if (listener != null) {
			listener.onResult(true);
		}
	}
	
}
