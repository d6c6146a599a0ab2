/*
 * Serializable holder for a floating view's title, content, Intent, payload object and jump URI.
 * getTitle and getContent replace an empty value with a fixed default title or an empty string.
 * They also write that value back into the field, so later reads return the default even without a
 * setter call.
 */
package com.oblatia.framework.ui.model;

import android.content.Intent;

import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;

public class FloatView2Model implements Serializable {

	private String title;// 标题
	private String content;// 内容
	private Intent intent;// 启动一个Intent
	private Object object;// 需要传递的对象
	private String uri;// 跳转链接

	public String getContent() {
		// Turns a null content into "" so callers never receive null.
		if (StringUtils.isEmpty(content)) {
			content = "";
		}
		return content;
	}

	public Intent getIntent() {
		return intent;
	}

	public Object getObject() {
		return object;
	}

	public String getTitle() {
		if (StringUtils.isEmpty(title)) {
			// The default is stored in the field, not just returned.
			title = "小柚子温馨提示";
		}
		return title;
	}

	public String getUri() {
		return uri;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
