/*
 * Builds the QQ SDK share Bundle for a single share. buildBundle chooses media and req_type from
 * the share type, then adds summary, target URL, title, and the Qzone flag and app name from
 * ShareSdkConfig. The music helper may fill in the target URL, which is why targetUrl is read only
 * after the switch.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.BaseShareContent;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareSdkConfig;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.QuavolixMusic;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;

public class QqShareParams extends BaseShareContent {
	public QqShareParams(ShareContent content) {
		super(content);
	}

	@Override
	public String getDefaultTitle() {
		return super.getDefaultTitle();
	}

	public Bundle buildBundle() {
		Bundle params = new Bundle();
		// request type sent to QQ, chosen by the share type
		int type = 1;
		switch (getShareType()) {
		case 2:
			putLocalImage(params);
			type = 5;
			break;
		case 3:
			putImageParams(params);
			break;
		case 4:
		case 5:
			putMusicParams(params);
			type = 2;
			break;
		}
		params.putString("summary", getText());
		params.putInt("req_type", type);
		params.putString("targetUrl", getTargetUrl());
		if (!TextUtils.isEmpty(getTitle())) {
			params.putString("title", getTitle());
		} else {
			params.putString("title", getDefaultTitle());
		}
		// Only 1 and 2 are sent as cflag; any other value leaves the key out.
		int control = ShareSdkConfig.qqZoneFlag;
		if (control == 1) {
			params.putInt("cflag", 1);
		} else if (control == 2) {
			params.putInt("cflag", 2);
		}
		// QqSsoHandler.prepareShare later writes its own appName over this key.
		if (!TextUtils.isEmpty(ShareSdkConfig.qqAppName)) {
			params.putString("appName", ShareSdkConfig.qqAppName);
		}
		return params;
	}

	/**
	 * Thumbnail order is thumb URL, then thumb image, then the content image; video is used only
	 * when there is no music. An empty target URL is replaced by the media URL, which buildBundle
	 * then sends.
	 */
	private void putMusicParams(Bundle bundle) {
		String musicUrl;
		QuavolixMusic content = getMusic();
		QuavolixImage image = null;
		MeetyouediaObject media = null;
		if (content != null) {
			media = getMusic();
			image = getMusic().getMusicThumb();
			musicUrl = getMusic().getThumbUrl();
		} else if (getVideo() != null) {
			media = getVideo();
			image = getVideo().getVideoThumb();
			musicUrl = getVideo().getThumbUrl();
		} else {
			musicUrl = null;
		}
		if (musicUrl != null) {
			bundle.putString("imageUrl", musicUrl);
		} else if (image != null) {
			if (image.isUrlMedia()) {
				bundle.putString("imageUrl", image.toUrl());
			} else {
				bundle.putString("imageLocalUrl", image.asFile().toString());
			}
		} else if (getImage() != null) {
			if (getImage().isUrlMedia()) {
				bundle.putString("imageUrl", getImage().toUrl());
			} else {
				bundle.putString("imageLocalUrl", getImage().asFile().toString());
			}
		}
		if (TextUtils.isEmpty(getTargetUrl())) {
			setTargetUrl(media.toUrl());
		}
		bundle.putString("audio_url", media.toUrl());
	}

	private void putImageParams(Bundle bundle) {
		if (getImage() != null) {
			if (getImage().isUrlMedia()) {
				bundle.putString("imageUrl", getImage().toUrl());
			} else {
				bundle.putString("imageLocalUrl", getImage().asFile().toString());
			}
		}
	}

	private void putLocalImage(Bundle bundle) {
		if (getImage() != null) {
			// Type 2 always uses the file form, without checking isUrlMedia.
			bundle.putString("imageLocalUrl", getImage().asFile().toString());
		}
	}
}
