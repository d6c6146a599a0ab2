/*
 * Asks the server, with an ETag request, whether the user's avatar at url has changed, then acts
 * on the status code. onExcute makes the request; onFinish reacts: a 200 stores the ETag from the
 * response headers when there is one and starts a download through the manager, a 304 only logs,
 * and any other status does nothing.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.volley.Cache;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.account.api.AccountApi;

class AvatarEtagTask implements ThreadUtil.ITasker {
	private final UserPhotoManager manager;
	private final Context context;
	private final String userId;
	private final String url;
	
	AvatarEtagTask(UserPhotoManager manager, Context context, String userId, String url) {
		this.manager = manager;
		this.context = context;
		this.userId = userId;
		this.url = url;
	}
	
	@Override
	public Object onExcute() {
		return AccountApi.initJoinPoints().fetchWithEtag(context, userId, url);
	}
	
	@Override
	public void onFinish(Object result) {
		// Every exception is printed and dropped, including the one a null result causes at its
		// first use.
		try {
			HttpResult httpResult = (HttpResult) result;
			LogUtils.logInfo("获取图片信息返回码：" + httpResult.getStatusCode());
			if (httpResult.getStatusCode() == 200) {
				Cache.Entry entry = httpResult.getEntry();
				// Missing or empty headers only skip saving the ETag; the download below still
				// starts for any 200.
				if (entry != null && entry.responseHeaders != null && entry.responseHeaders.size() > 0) {
					String serverEtag = entry.responseHeaders.get("ETag");
					// 将最新的ETag信息存在本地
					LogUtils.logInfoFormatted("UserPhotoManager", "获取图片Etag为：" + serverEtag);
					manager.saveUploadEtag(context, serverEtag);
				}
				manager.downloadPhoto(context);
				
			} else if (httpResult.getStatusCode() == 304) {
				LogUtils.logInfoFormatted("UserPhotoManager", "图片没有更新，不用处理");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
