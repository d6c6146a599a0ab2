/*
 * Wraps an HttpResult through HttpResultModel and turns a failed profile post into a toast. Error
 * code 11111001 means the nickname is taken; any other error shows the server message, or a
 * generic network message when that message is empty.
 */
package com.velnenex.menstrualcycle.ui.setting;

import android.text.TextUtils;

import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.period.base.model.HttpResultModel;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * 用户数据格式
 */
public class UserDataResult extends HttpResultModel {

	public UserDataResult(HttpResult result) {
		super(result);
	}

	@Override
	public void handleError() {
		int alarmCode = errorCode;
		if (alarmCode == 11111001) {
			ToastUtils.showAppToast("您设置的昵称已被使用了");
		} else {
			// TextUtils.isEmpty is true for both null and "", so either one falls back to the
			// generic network message.
			if (TextUtils.isEmpty(message)) {
				ToastUtils.showAppToast("网络异常，请重试！");
			} else {
				ToastUtils.showAppToast(message);
			}
		}
	}
}
