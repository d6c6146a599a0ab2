/*
 * Loads the account's saved address from the profile endpoint on a worker thread, copies it into
 * AccountDataSaver, then notifies a callback. onExcute makes the request and writes to the store;
 * it returns null on every path, so onFinish ignores its argument and only runs the callback.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.framework.ui.common.Callback;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.storage.AccountDataSaver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressLoadTask implements ThreadUtil.ITasker {
	private final Context context;
	private final Callback callback;
	
	AddressLoadTask(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public Object onExcute() {
		// Without a network it returns before any request, so the stored address fields stay as
		// they were and the callback still runs.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return null;
		}
		HttpResult result = AccountApi.initJoinPoints().fetchProfile(context);
		// On a failed request nothing is written and the synced flag is left as it was.
		if (HttpResult.isSuccess(result)) {
			AccountDataSaver dataSaver = AccountDataSaver.getInstance(context);
			try {
				Object re = result.getResult();
				String data = re.toString();
				// An empty body means the account has no address: every field is reset to "" or 0
				// and still marked synced, so no value from an earlier load remains.
				if (StringUtils.isEmpty(data)) {
					dataSaver.setAddressAid("");
					dataSaver.setAddressReceiver("");
					dataSaver.setAddress("");
					dataSaver.setAddressZipcode("");
					dataSaver.setCellphone("");
					dataSaver.setShengId(0);
					dataSaver.setShiId(0);
					dataSaver.setQuId(0);
					dataSaver.setAddressSynced(true);
				} else {
					// The body is a JSON array and only its first element is read; optString and
					// optInt give "" and 0 for missing keys, e.g. {"province":11} stores ShengId
					// 11 and QuId 0.
					JSONObject addressJson = new JSONArray(data).getJSONObject(0);
					dataSaver.setAddressAid(addressJson.optString("id"));
					dataSaver.setAddressReceiver(addressJson.optString("recipient"));
					dataSaver.setAddress(addressJson.optString("detail"));
					dataSaver.setAddressZipcode(addressJson.optString("postcode"));
					dataSaver.setCellphone(addressJson.optString("phone_number"));
					dataSaver.setShengId(addressJson.optInt("province"));
					dataSaver.setShiId(addressJson.optInt("city"));
					dataSaver.setQuId(addressJson.optInt("area"));
					// A loaded address is marked synced, as are an empty result and a
					// successful save.
					dataSaver.setAddressSynced(true);
				}

			} catch (JSONException e) {
				// A body that is not an array, or an empty "[]", throws before any setter runs, so
				// the store keeps its old values and is not marked synced.
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	public void onFinish(Object result) {
		if (callback != null) {
			callback.call();
		}
	}
}
