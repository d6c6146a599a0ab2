/*
 * Holds the data of a link-resolution response: a deep link read from key deeplink and a web URL
 * read from key h5_url, each null when its key is absent.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * T+1链接解析响应子实体
 * </p>
 */
@Keep
public class ConvertEntity implements Serializable {
	private static final long serialVersionUID = 4602279442035014384L;
	@SerializedName(value = "deeplink")
	private String deepLink;
	@SerializedName(value = "h5_url")
	private String url;

	public String getDeepLink() {
		return deepLink;
	}

	public String getUrl() {
		return url;
	}

	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
