/*
 * Runnable that wraps one statistics event in a JSON envelope and sends it as a POST body to url.
 * StatisticsEventListener builds one per event, passing the event owner as path and the event name
 * as url. The content string is parsed as JSON and nested under "content". It sits beside the
 * path, client version, platform code 3, client id, user id, channel, current main tab and page
 * history. Any exception, including unparseable content or a failed request, is printed and
 * swallowed, so run never throws.
 */
package com.oblatia.framework.ui.init;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.PageHistory;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.common.ClientIdHelper;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.mountain.HttpClient;

class BuryingPointLogTask implements Runnable {
	final StatisticsEventListener host;
	final String content;
	final String path;
	final String url;

	BuryingPointLogTask(StatisticsEventListener host, String content, String path, String url) {
		this.host = host;
		this.content = content;
		this.path = path;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// Parsing happens first, so malformed content throws here and the event is dropped
			// before any envelope or request is built.
			JSONObject contentObj = JSON.parseObject(content);
			JSONObject object = new JSONObject();
			object.put("path", path);
			object.put("content", contentObj);
			object.put("client_version", PackageUtil.getVersionName(AppContextProvider.getContext()));
			object.put("client_platform", 3);
			object.put("client_id", ClientIdHelper.getClientId());
			object.put("uid", AppManager.getInstance().getUserId());
			object.put("source", ChannelUtil.getChannel(AppContextProvider.getContext()));
			object.put("maintab", ActivityWatcherManager.getInstance().getActivityWatcher().getMainTab());
			object.put("history", PageHistory.getHistory());
			HttpClient.create("http://203.0.113.10:6666", null)
					.newRequest()
					.url(url)
					.tag("burying_point_log")
					.body(object.toString())
					.post()
					.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
