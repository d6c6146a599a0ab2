/*
 * Sends an address to the server on a worker thread and, on success, writes the server's copy back
 * into AccountDataSaver. onExcute performs the request and returns its HttpResult; onFinish casts
 * that result, tells the listener about success or failure, then parses the body.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.storage.AccountDataSaver;

import org.json.JSONException;
import org.json.JSONObject;

class AddressSaveTask implements ThreadUtil.ITasker {
	private final Context context;
	private final String rec;
	private final String cellphone;
	private final String address;
	private final String zipcode;
	private final String firstName;
	private final int provinceId;
	private final int cityId;
	private final int stateId;
	/**
	 * Must be non-null: onFinish calls it without a check.
	 */
	private final UserNameManager.onUserAddressSuccessUpdateListener listener;
	
	AddressSaveTask(Context context, String rec, String cellphone, String address,
					String zipcode, String firstName, int provinceId, int cityId, int stateId, UserNameManager.onUserAddressSuccessUpdateListener listener) {
		this.context = context;
		this.rec = rec;
		this.cellphone = cellphone;
		this.address = address;
		this.zipcode = zipcode;
		this.firstName = firstName;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.stateId = stateId;
		this.listener = listener;
	}
	
	@Override
	public Object onExcute() {
		return AccountApi.initJoinPoints().saveAddress(context, rec, cellphone, address, zipcode, firstName, provinceId, cityId, stateId);
	}
	
	@Override
	public void onFinish(Object result) {
		HttpResult httpResult = (HttpResult) result;
		// A null result returns quietly, so the listener hears neither onSuccess nor onFailed.
		if (httpResult == null)
			return;
		Object re = httpResult.getResult();
		int code = httpResult.getStatusCode();
		// Success needs both the result's own success flag and a status of 200 or 201; a
		// success-flagged 204, for example, goes to onFailed.
		if (httpResult.isSuccess() && (code == 201 || code == 200)) {
			// onSuccess is called before parsing, so the listener is told of success even when the
			// body then fails to parse and nothing is stored.
			listener.onSuccess();
			try {
				// Here the body is one object, not an array, and the address text comes from
				// "detail_new"; province, city and area ids are not taken from the response.
				JSONObject addressJson = new JSONObject(re.toString());
				AccountDataSaver dataSaver = AccountDataSaver.getInstance(context);
				dataSaver.setAddressAid(addressJson.optString("id"));
				dataSaver.setAddressReceiver(addressJson.optString("recipient"));
				dataSaver.setAddress(addressJson.optString("detail_new"));
				dataSaver.setAddressZipcode(addressJson.optString("postcode"));
				dataSaver.setCellphone(addressJson.optString("phone_number"));
				dataSaver.setAddressSynced(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			listener.onFailed(httpResult.getErrorMessage());
		}
	}
}
