/*
 * Handles the two buttons of the confirmation dialog that UrlInterceptor shows for result code
 * 1020. Each button re-parses the saved JSON text and acts only when it holds a nested "data"
 * object, mapped to WebViewDO. Cancel steps back that object's b_count pages through goBackPages,
 * and OK hands the object to handleResult. Any parse error is printed and the click is otherwise
 * ignored.
 */
package com.oblatia.framework.ui.webview.intercept;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

import org.json.JSONObject;

class DialogClickHandler implements XiuAlertDialog.onDialogClickListener {
	final UrlInterceptor outer;
	final String dataJson;
	final Activity activity;

	DialogClickHandler(UrlInterceptor outer, String dataJson, Activity activity) {
		this.outer = outer;
		this.dataJson = dataJson;
		this.activity = activity;
	}

	@Override
	public void onCancle() {
		try {
			JSONObject obj = new JSONObject(dataJson);
			if (obj.has("data")) {
				//已经含有data数据时，直接解析
				JSONObject data = obj.getJSONObject("data");
				WebViewDO wvdo = JSON.parseObject(data.toString(), WebViewDO.class);
				outer.goBackPages(wvdo.getB_count());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOk() {
		try {
			JSONObject obj = new JSONObject(dataJson);
			if (obj.has("data")) {
				//已经含有data数据时，直接解析
				JSONObject data = obj.getJSONObject("data");
				WebViewDO wvdo = JSON.parseObject(data.toString(), WebViewDO.class);
				outer.handleResult(activity, wvdo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
